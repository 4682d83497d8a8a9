package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of user/detection: the device the shop can check, when its model is supported. */
public class PhoneDetectionResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String deviceId;
        public String deviceName;
    }
}
