/*
 * Reply of home/appraise_count: the total appraisals, the good ones, and the rate as text.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class AppraiseCountResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int total;
        public int good;
        public String rate;
    }
}
