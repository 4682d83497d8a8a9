/* Stand-in for the maker's common library (not served by any registry): fragment base. */
package com.company.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.company.common.utils.ToastUtils;

public abstract class BaseFragment extends Fragment {
    private View mRootView;

    public abstract int getContentView();

    public abstract void initView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentView(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showToast(String text) {
        ToastUtils.showShortToast(text);
    }

    /** Hides target and shows the status view in its place, in the same parent. */
    public void showStatus(View target, View status) {
        hideStatus(target);
        ViewGroup parent = (ViewGroup) target.getParent();
        status.setTag(target);
        parent.addView(status, parent.indexOfChild(target), target.getLayoutParams());
        target.setVisibility(View.GONE);
    }

    public void hideStatus(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i).getTag() == target) {
                parent.removeViewAt(i);
            }
        }
        target.setVisibility(View.VISIBLE);
    }
}
