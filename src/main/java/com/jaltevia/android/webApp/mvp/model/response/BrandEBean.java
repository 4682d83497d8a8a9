package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/**
 * Reply of repair/brands (the category and brand the ids resolve to, its brands and banner key)
 * and of repair/series (the brand's series).
 */
public class BrandEBean extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int categoryId;
        public int brandId;
        public String bannerKey;
        public List<BrandBean> brands;
        public List<ServiceBean> series;
    }
}
