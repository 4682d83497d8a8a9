/*
 * BorderTouchViewTwo calls onClicListener on the first touch after it is set.
 */
package com.jaltevia.android.webApp.ui.widget.phone;

public interface OnTouchClicListener {
    void onClicListener();
}
