package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** A page of models: reply of repair/search. */
public class BrandFBean extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int page;
        public int total;
        public List<BrandEntity> list;
    }
}
