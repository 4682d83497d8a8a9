/*
 * Reply of home/location: data.city holds the city's name as text.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class LocationApiResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String city;
    }
}
