package com.jaltevia.android.webApp.ui.widget.phone;

import android.view.View;

/** Told once every border cell of a BorderTouchViewTwo has been touched. */
public interface OnTouchChangedListener {
    void onTouchFinish(View view);
}
