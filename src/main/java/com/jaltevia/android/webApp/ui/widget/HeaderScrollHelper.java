package com.jaltevia.android.webApp.ui.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** A page that shows one scrollable view under a {@link HeaderViewPager}'s header. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
