package com.jaltevia.android.webApp.mvp.model.response;

/** A carousel page: the picture shown and the page a click opens. */
public class BannerData {
    public String imageUrl;
    public String openUrl;
    public String title;

    public BannerData(String imageUrl, String openUrl, String title) {
        this.imageUrl = imageUrl;
        this.openUrl = openUrl;
        this.title = title;
    }
}
