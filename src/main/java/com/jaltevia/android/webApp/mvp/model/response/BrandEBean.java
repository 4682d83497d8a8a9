package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** Reply of repair/brands (the category and brand the ids resolve to, its brands) and repair/series. */
public class BrandEBean extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int categoryId;
        public int brandId;
        public List<BrandBean> brands;
        public List<ServiceBean> series;
    }
}
