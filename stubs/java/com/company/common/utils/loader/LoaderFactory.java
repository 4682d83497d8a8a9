/* Stand-in for the maker's common library (not served by any registry). */
package com.company.common.utils.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide. */
public class LoaderFactory {
    private static final LoaderFactory LOADER = new LoaderFactory();

    public static LoaderFactory getLoader() {
        return LOADER;
    }

    public void loadNet(ImageView target, String url) {
        Glide.with(target).load(url).into(target);
    }

    public void loadNet(ImageView target, String url, Options options) {
        Glide.with(target).load(url)
                .apply(new RequestOptions().placeholder(options.loadingResId).error(options.loadErrorResId))
                .into(target);
    }
}
