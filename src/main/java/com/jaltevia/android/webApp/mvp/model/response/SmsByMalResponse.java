/*
 * Reply of phone/advice: data.list holds items, each with a name, advice text and a price kept as
 * a string.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class SmsByMalResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;
    }

    public static class ListBean {
        public String name;
        public String advice;
        public String price;
    }
}
