/*
 * Reply of login/login: data holds the session token and the mobile number.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class LoginResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String token;
        public String mobile;
    }
}
