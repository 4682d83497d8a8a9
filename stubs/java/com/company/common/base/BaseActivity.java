/* Stand-in for the maker's common library (not served by any registry): activity base. */
package com.company.common.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;
import com.company.common.utils.ToastUtils;

public class BaseActivity extends AppCompatActivity {

    public BaseActivity getBaseActivity() {
        return this;
    }

    /** Gives the placeholder view the height of the status bar. */
    public void initStatusHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String text) {
        ToastUtils.showShortToast(text);
    }

    public void showFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
