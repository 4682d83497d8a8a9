/*
 * ViewPager carousel fed by setPages, which copies the list, and a BannerViewHolder that creates
 * and binds each page. setAutoPlay is read only when start runs, so it goes before start. start
 * builds a new adapter over the copied list and, with auto play and more than one page, posts
 * mTurn. turn moves one page on and posts itself again, so turning goes on until start removes it.
 */
package com.jaltevia.android.webApp.ui.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A picture carousel: while auto play is on, the pages turn every delay, the last back to the first. */
public class Banner extends ViewPager {

    public interface OnBannerClickListener {
        void onBannerClick(List<?> list, int position);
    }

    public interface BannerViewHolder<T> {
        View createView(Context context);

        void onBind(Context context, int position, T data);
    }

    private final List<Object> mList = new ArrayList<>();
    private final Runnable mTurn = this::turn;
    private BannerViewHolder<Object> mHolder;
    private OnBannerClickListener mListener;
    private boolean mAutoPlay;
    private int mDelayTime;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setBannerAnimation(PageTransformer transformer) {
        setPageTransformer(true, transformer);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Banner setPages(List<T> list, BannerViewHolder<T> holder) {
        mList.clear();
        // The caller's list is copied, so later changes to it do not reach the pages.
        mList.addAll(list);
        mHolder = (BannerViewHolder<Object>) holder;
        return this;
    }

    public Banner start() {
        // Removing the pending turn first keeps a second start from running two turn loops.
        removeCallbacks(mTurn);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = mHolder.createView(getContext());
                // onBind gets the position and the data but not the page that createView made.
                mHolder.onBind(getContext(), position, mList.get(position));
                // A click reports the whole list and the page's position.
                page.setOnClickListener(v -> mListener.onBannerClick(mList, position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (mAutoPlay && mList.size() > 1) {
            postDelayed(mTurn, mDelayTime);
        }
        return this;
    }

    private void turn() {
        // With 3 pages, index 2 wraps to 0.
        setCurrentItem((getCurrentItem() + 1) % mList.size());
        // mDelayTime is in milliseconds and is 0 unless set.
        postDelayed(mTurn, mDelayTime);
    }
}
