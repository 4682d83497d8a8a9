/*
 * BorderTouchViewTwo calls onTouchFinish with itself once every border cell is touched.
 */
package com.jaltevia.android.webApp.ui.widget.phone;

import android.view.View;

public interface OnTouchChangedListener {
    void onTouchFinish(View view);
}
