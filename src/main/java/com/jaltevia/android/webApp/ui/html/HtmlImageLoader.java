package com.jaltevia.android.webApp.ui.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Loads the pictures of the &lt;img&gt; tags HtmlText renders.
 */
public interface HtmlImageLoader {

    /** Loads url and reports the bitmap (or the failure) through callback. */
    void loadImage(String url, Callback callback);

    /** Shown while the picture loads; null shows nothing. */
    Drawable getDefaultDrawable();

    /** Shown when the picture fails; null shows nothing. */
    Drawable getErrorDrawable();

    /** Widest a picture is drawn, in pixels; 0 or less: no limit. */
    int getMaxWidth();

    /** True: every picture is scaled to getMaxWidth(); false: only wider ones are scaled down. */
    boolean fitWidth();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
