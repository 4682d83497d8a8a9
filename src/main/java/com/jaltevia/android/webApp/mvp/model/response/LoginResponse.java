package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of a login: the session token and the mobile it belongs to. */
public class LoginResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String token;
        public String mobile;
    }
}
