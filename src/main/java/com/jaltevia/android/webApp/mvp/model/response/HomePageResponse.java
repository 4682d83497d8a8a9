package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** The home page's sections, each a title with its entries. */
public class HomePageResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public List<ModuleBean> modules;

        public static class ModuleBean {
            public String title;
            public List<AdsBannerResponse.DataBean.BannerListBean> items;
        }
    }
}
