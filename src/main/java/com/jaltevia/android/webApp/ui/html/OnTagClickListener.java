package com.jaltevia.android.webApp.ui.html;

import android.content.Context;

import java.util.List;

/** Taps on the pictures and links of a text rendered by HtmlText. */
public interface OnTagClickListener {

    void onImageClick(Context context, List<String> urlList, int position);

    void onLinkClick(Context context, String url);
}
