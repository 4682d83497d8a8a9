/*
 * Reply of the ads request. data.bannerList holds one position's entries, each with id, title,
 * picture, url and version; MainUserPresenter fetches the first entry's picture.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class AdsBannerResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public List<BannerListBean> bannerList;

        public static class BannerListBean {
            public String id;
            public String title;
            public String pic;
            public String url;
            public String version;
        }
    }
}
