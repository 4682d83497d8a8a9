package com.jaltevia.android.webApp.mvp.model.response;

/** Appraisal totals shown on the home tab: all appraisals, the good ones, and the good rate. */
public class AppraiseCountResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int total;
        public int good;
        public String rate;
    }
}
