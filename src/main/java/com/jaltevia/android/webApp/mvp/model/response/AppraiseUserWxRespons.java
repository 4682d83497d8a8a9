package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of user/order/count: the user's orders in progress. */
public class AppraiseUserWxRespons extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int count;
    }
}
