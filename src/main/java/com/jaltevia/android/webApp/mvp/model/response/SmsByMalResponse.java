package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** Repair advice for the abnormal self-check items (phone/advice). */
public class SmsByMalResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String deviceId;
        public List<ListBean> list;
    }

    public static class ListBean {
        public int mid;
        public String name;
        public String advice;
        public String price;
    }
}
