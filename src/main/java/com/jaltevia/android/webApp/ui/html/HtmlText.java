package com.jaltevia.android.webApp.ui.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows HTML in a TextView: text through android.text.Html, each &lt;img&gt; loaded through the
 * HtmlImageLoader and put in place when its bitmap arrives, taps on pictures and links reported to
 * the OnTagClickListener.
 */
public class HtmlText {
    private final String mSource;
    private final Context mContext;
    private HtmlImageLoader mImageLoader;
    private OnTagClickListener mOnTagClickListener;

    private HtmlText(String source, Context context) {
        mSource = source == null ? "" : source;
        mContext = context;
    }

    public static HtmlText from(String source, Context context) {
        return new HtmlText(source, context);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        final List<String> imageUrls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(mSource, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                imageUrls.add(source);
                return loadDrawable(source, textView);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (mOnTagClickListener != null) {
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        mOnTagClickListener.onImageClick(mContext, imageUrls, position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                final String url = link.getURL();
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        mOnTagClickListener.onLinkClick(mContext, url);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(text);
    }

    private Drawable loadDrawable(String url, final TextView textView) {
        final HolderDrawable holder = new HolderDrawable();
        if (mImageLoader == null) {
            return holder;
        }
        holder.show(mImageLoader.getDefaultDrawable());
        mImageLoader.loadImage(url, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                Drawable picture = new BitmapDrawable(mContext.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = mImageLoader.getMaxWidth();
                if (maxWidth > 0 && width > 0 && (mImageLoader.fitWidth() || width > maxWidth)) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                picture.setBounds(0, 0, width, height);
                holder.show(picture);
                refresh(textView);
            }

            @Override
            public void onLoadFailed() {
                holder.show(mImageLoader.getErrorDrawable());
                refresh(textView);
            }
        });
        return holder;
    }

    /** Lays the text out again so a picture's new size takes its place. */
    private static void refresh(TextView textView) {
        textView.setText(textView.getText());
    }

    /** Stands in the text for a picture until it loads, then draws it. */
    static class HolderDrawable extends Drawable {
        private Drawable mDrawable;

        void show(Drawable drawable) {
            mDrawable = drawable;
            if (drawable == null) {
                setBounds(0, 0, 0, 0);
                return;
            }
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight()));
            }
            setBounds(drawable.getBounds());
        }

        Drawable getDrawable() {
            return mDrawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
