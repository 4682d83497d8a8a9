package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** Reply of repair/keep: the city asked for, the cities on offer and that city's care tips. */
public class KeepApiEntity extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int cityId;
        public String cityName;
        public List<BrandCBean.CategoryBean> cities;
        public List<TipBean> tips;
    }

    public static class TipBean {
        public String title;
        public String content;
    }
}
