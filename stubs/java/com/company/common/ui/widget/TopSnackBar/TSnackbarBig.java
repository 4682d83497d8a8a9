/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.ui.widget.TopSnackBar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A message bar shown at the top of the screen for a short while. */
public class TSnackbarBig {
    private final ViewGroup mRoot;
    private final TextView mBar;

    private TSnackbarBig(View view, String text) {
        mRoot = view.getRootView().findViewById(android.R.id.content);
        mBar = new TextView(view.getContext());
        mBar.setText(text);
        mBar.setGravity(Gravity.CENTER);
        mBar.setTextColor(0xFFFFFFFF);
        mBar.setPadding(0, 40, 0, 40);
    }

    public static TSnackbarBig make(View view, String text, int duration, int type) {
        return new TSnackbarBig(view, text);
    }

    public TSnackbarBig setBackgroundColor(int color) {
        mBar.setBackgroundColor(color);
        return this;
    }

    public void show() {
        mRoot.addView(mBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mBar.postDelayed(() -> mRoot.removeView(mBar), 2000);
    }
}
