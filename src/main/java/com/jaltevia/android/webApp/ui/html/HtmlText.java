package com.jaltevia.android.webApp.ui.html;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows HTML in a TextView through android.text.Html; each &lt;img&gt; is loaded through the
 * HtmlImageLoader and put in place when it arrives.
 */
public class HtmlText {
    private final String mSource;
    private final Context mContext;
    private HtmlImageLoader mImageLoader;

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

    /** Taps on tags are not reported: the only caller's rows take the tap themselves. */
    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        textView.setText(Html.fromHtml(mSource, source -> loadDrawable(source, textView), null));
    }

    /** A holder in the text: level 0 while loading, 1 the picture, 2 the error drawable. */
    private Drawable loadDrawable(String url, final TextView textView) {
        final LevelListDrawable holder = new LevelListDrawable();
        if (mImageLoader == null) {
            return holder;
        }
        show(holder, 0, mImageLoader.getDefaultDrawable());
        mImageLoader.loadImage(url, new HtmlImageLoader.Callback() {
            @Override
            public void onLoadComplete(Bitmap bitmap) {
                Drawable picture = new BitmapDrawable(mContext.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = mImageLoader.getMaxWidth();
                if (maxWidth > 0 && (mImageLoader.fitWidth() || width > maxWidth)) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                picture.setBounds(0, 0, width, height);
                show(holder, 1, picture);
                // Lays the text out again for the picture's size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadFailed() {
                show(holder, 2, mImageLoader.getErrorDrawable());
                textView.setText(textView.getText());
            }
        });
        return holder;
    }

    private static void show(LevelListDrawable holder, int level, Drawable drawable) {
        if (drawable == null) {
            holder.setBounds(0, 0, 0, 0);
            return;
        }
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Bounds first: the level change gives the holder's bounds to the drawable.
        holder.setBounds(drawable.getBounds());
        holder.addLevel(level, level, drawable);
        holder.setLevel(level);
    }
}
