/*
 * Static pass-through to View.setRotationY for a view's Y-axis rotation.
 */
package com.jaltevia.android.webApp.ui.widget.phone.widget;

import android.view.View;

public final class ViewHelper {
    public static void setRotationY(View view, float rotationY) {
        view.setRotationY(rotationY);
    }
}
