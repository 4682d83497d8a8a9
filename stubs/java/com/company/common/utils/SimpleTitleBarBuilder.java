/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevia.android.webApp.R;

/** Binds the title bar (layout_title_bar) included in an activity's layout. */
public class SimpleTitleBarBuilder {
    private final Activity mActivity;

    private SimpleTitleBarBuilder(Activity activity) {
        mActivity = activity;
    }

    public static SimpleTitleBarBuilder attach(Activity activity) {
        return new SimpleTitleBarBuilder(activity);
    }

    public SimpleTitleBarBuilder setTitleText(String title) {
        TextView view = mActivity.findViewById(R.id.title_bar_title);
        if (view != null) {
            view.setText(title);
        }
        return this;
    }

    public SimpleTitleBarBuilder setLeftClickAsBack() {
        View view = mActivity.findViewById(R.id.title_bar_left);
        if (view != null) {
            view.setOnClickListener(v -> mActivity.onBackPressed());
        }
        return this;
    }

    public SimpleTitleBarBuilder setLeftDrawable(int resId) {
        ImageView view = mActivity.findViewById(R.id.title_bar_left);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }
}
