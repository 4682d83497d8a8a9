/*
 * data.cityName names the city, and each TipBean pairs a title with its content text;
 * KeepPresenter passes the whole reply to its view.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** Reply of repair/keep: a city's care tips. */
public class KeepApiEntity extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public String cityName;
        public List<TipBean> tips;
    }

    public static class TipBean {
        public String title;
        public String content;
    }
}
