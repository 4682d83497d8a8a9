/*
 * A banner picture and its link; ListResponse is the user/banner reply listing them.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class BannerEntity {
    public String pic;
    public String url;

    public static class ListResponse extends ApiResponse {
        public List<BannerEntity> data;
    }
}
