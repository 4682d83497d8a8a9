/*
 * Reply of app/phone: data.phone is the service number as text.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class ServicePhoneResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String phone;
    }
}
