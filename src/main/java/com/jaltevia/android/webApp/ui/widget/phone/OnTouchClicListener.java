package com.jaltevia.android.webApp.ui.widget.phone;

/** Told on the first touch down on a BorderTouchViewTwo. */
public interface OnTouchClicListener {
    void onClicListener();
}
