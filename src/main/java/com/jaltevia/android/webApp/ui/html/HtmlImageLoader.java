package com.jaltevia.android.webApp.ui.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Loads the pictures of the &lt;img&gt; tags HtmlText renders. */
public interface HtmlImageLoader {

    void loadImage(String url, Callback callback);

    /** Shown while loading; null: nothing. */
    Drawable getDefaultDrawable();

    /** Shown on failure; null: nothing. */
    Drawable getErrorDrawable();

    /** Widest a picture is drawn, in pixels; 0 or less: no limit. */
    int getMaxWidth();

    /** True: every picture is scaled to getMaxWidth(); false: only wider ones. */
    boolean fitWidth();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
