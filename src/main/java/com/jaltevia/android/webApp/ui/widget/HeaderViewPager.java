package com.jaltevia.android.webApp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical LinearLayout whose first child is a header that scrolls away before the scrollable
 * view below it (see {@link HeaderScrollHelper}): dragging up first moves the header out, dragging
 * down brings it back once the inner view is at its top. The rest of the children are laid out
 * as if the header were gone, so they fill the screen when it is.
 */
public class HeaderViewPager extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int scrollY, int maxY);
    }

    private final HeaderScrollHelper mScrollHelper = new HeaderScrollHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private OnScrollListener mOnScrollListener;
    private int maxY;
    private float mDownY;
    private float mLastY;
    /** True while the page below has nothing to show: the header is held fully down. */
    private boolean mIsDownScll;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        mScrollHelper.setCurrentScrollableContainer(container);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setmIsDownScll(boolean isDownScll) {
        mIsDownScll = isDownScll;
        if (isDownScll) {
            mScroller.forceFinished(true);
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = mIsDownScll ? 0 : Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, target);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(target, maxY);
        }
    }

    public boolean isStickied() {
        return getScrollY() >= maxY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - ev.getY();
                if (Math.abs(dy) > mTouchSlop && !mIsDownScll
                        && ((dy > 0 && !isStickied()) || (dy < 0 && getScrollY() > 0 && mScrollHelper.isTop()))) {
                    mLastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityY = (int) -mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocityY) > mMinimumVelocity && !mIsDownScll) {
                    mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            if (isStickied() && mScroller.getFinalY() >= maxY) {
                // The header is gone: the rest of an upward fling goes on in the page below.
                mScrollHelper.fling((int) mScroller.getCurrVelocity());
                mScroller.forceFinished(true);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
