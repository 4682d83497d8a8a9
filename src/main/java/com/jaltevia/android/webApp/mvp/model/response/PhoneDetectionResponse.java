package com.jaltevia.android.webApp.mvp.model.response;

/** Reply of user/detection: this device, when its model can be checked. */
public class PhoneDetectionResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String deviceId;
        public String deviceName;
    }
}
