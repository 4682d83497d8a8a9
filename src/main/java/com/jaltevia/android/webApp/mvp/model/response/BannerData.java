package com.jaltevia.android.webApp.mvp.model.response;

/** A carousel page: its picture and the page a click opens. */
public class BannerData {
    public String imageUrl;
    public String openUrl;

    public BannerData(String imageUrl, String openUrl) {
        this.imageUrl = imageUrl;
        this.openUrl = openUrl;
    }
}
