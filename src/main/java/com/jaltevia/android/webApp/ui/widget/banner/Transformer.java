package com.jaltevia.android.webApp.ui.widget.banner;

import android.support.v4.view.ViewPager;

/** Page turns of {@link Banner}. */
public class Transformer {

    /** The page coming in from the right grows to full size as it takes the centre. */
    public static final ViewPager.PageTransformer ScaleRight = (page, position) -> {
        float scale = position > 0 && position <= 1 ? 1 - 0.15f * position : 1f;
        page.setPivotX(0);
        page.setScaleX(scale);
        page.setScaleY(scale);
    };
}
