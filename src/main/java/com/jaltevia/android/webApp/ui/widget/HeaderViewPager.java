/*
 * Vertical layout that scrolls its own content to hide a header. onMeasure records the header
 * height as maxY, the scroll range. scrollTo clamps every scroll and reports it to the
 * OnScrollListener. onInterceptTouchEvent decides from the drag direction, the current scroll and
 * the container's inner view whether to take a gesture, and onTouchEvent then scrolls by each
 * move. The top check uses the view from the last setCurrentScrollableContainer.
 */
package com.jaltevia.android.webApp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout whose first child, a header, is dragged away before the scrollable view
 * below it, and comes back once that view is at its top. The other children get the full height.
 */
public class HeaderViewPager extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int scrollY, int maxY);
    }

    private final int mTouchSlop;
    private HeaderScrollHelper.ScrollableContainer mContainer;
    private OnScrollListener mOnScrollListener;
    private int maxY;
    private float mDownY;
    private float mLastY;
    /** True while the page below has nothing to show: the header is held down. */
    private boolean mIsDownScroll;

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        mContainer = container;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setIsDownScroll(boolean isDownScroll) {
        mIsDownScroll = isDownScroll;
        // Scrolls again in place so the new flag's clamp applies at once: true pulls the header
        // fully back.
        scrollTo(0, getScrollY());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
            // With a header of 200 px in a parent of 1000 px, the layout becomes 1200 px, so with
            // the header scrolled off, 1000 px of content fill the screen.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = mIsDownScroll ? 0 : Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(target, maxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        float dy = mDownY - ev.getY();
        View inner = mContainer == null ? null : mContainer.getScrollableView();
        mLastY = ev.getY();
        // The gesture is taken only on a move past the touch slop while the header is not held.
        // That covers an upward drag while the header still shows, or a downward drag while it is
        // partly hidden and the inner view is at its top or absent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > mTouchSlop && !mIsDownScroll
                && (dy > 0 ? getScrollY() < maxY : getScrollY() > 0 && (inner == null || !inner.canScrollVertically(-1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // If mLastY is 500 and the finger is now at 480, scrollBy(0, 20) pushes the header up
            // 20 px.
            scrollBy(0, (int) (mLastY - ev.getY()));
        }
        mLastY = ev.getY();
        return true;
    }
}
