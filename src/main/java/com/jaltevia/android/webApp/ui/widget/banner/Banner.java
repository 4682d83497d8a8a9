package com.jaltevia.android.webApp.ui.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: pages made by a {@link BannerViewHolder}, turned every delay while auto
 * play is on, from the last back to the first; a click on a page reports the list and its index.
 */
public class Banner extends FrameLayout {

    public interface OnBannerClickListener {
        void onBannerClick(List<?> list, int position);
    }

    /** Makes and fills the view of one page. */
    public interface BannerViewHolder<T> {
        View createView(Context context);

        void onBind(Context context, int position, T data);
    }

    private final ViewPager mPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mList = new ArrayList<>();
    private BannerViewHolder<Object> mHolder;
    private OnBannerClickListener mListener;
    private boolean mAutoPlay = true;
    private int mDelayTime = 3000;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mList.size(), true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        mPager.setPageTransformer(true, transformer);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Banner setPages(List<T> list, BannerViewHolder<T> holder) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mHolder = (BannerViewHolder<Object>) holder;
        return this;
    }

    /** Shows the pages from the first and starts turning them when auto play is on. */
    public Banner start() {
        mHandler.removeCallbacks(mTurn);
        mPager.setAdapter(new Pages());
        if (mAutoPlay && mList.size() > 1) {
            mHandler.postDelayed(mTurn, mDelayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = mHolder.createView(container.getContext());
            mHolder.onBind(container.getContext(), position, mList.get(position));
            page.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBannerClick(mList, position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
