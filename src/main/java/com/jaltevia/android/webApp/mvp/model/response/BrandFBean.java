/*
 * A paged list of BrandEntity items: the page number, the total, and that page's entries.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class BrandFBean extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int page;
        public int total;
        public List<BrandEntity> list;
    }
}
