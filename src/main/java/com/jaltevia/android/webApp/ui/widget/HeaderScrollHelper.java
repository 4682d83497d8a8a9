package com.jaltevia.android.webApp.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Knows the scrollable view below a {@link HeaderViewPager}'s header: whether it is at its top
 * (then the header may come back down) and how to hand it the rest of a fling.
 */
public class HeaderScrollHelper {

    /** A page (fragment) that shows one scrollable view under the header. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    private View getScrollableView() {
        return mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
    }

    /** True when there is no scrollable view or it cannot scroll further up. */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /** Continues an upward fling in the scrollable view once the header is gone. */
    public void fling(int velocityY) {
        View view = getScrollableView();
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        }
    }
}
