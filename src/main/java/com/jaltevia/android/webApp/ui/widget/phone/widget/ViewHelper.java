package com.jaltevia.android.webApp.ui.widget.phone.widget;

import android.view.View;

/** View property helpers used by the card flip. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setRotationY(View view, float rotationY) {
        view.setRotationY(rotationY);
    }
}
