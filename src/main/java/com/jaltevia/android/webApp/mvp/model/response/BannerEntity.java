package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** One banner picture with the page it opens. */
public class BannerEntity {
    public String id;
    public String title;
    public String pic;
    public String url;

    /** Reply of user/banner. */
    public static class ListResponse extends ApiResponse {
        public List<BannerEntity> data;
    }
}
