/*
 * An activity entry with title, picture and link; ListResponse wraps a list of them.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.ArrayList;

public class ActivityBean {
    public String title;
    public String img;
    public String url;

    public static class ListResponse extends ApiResponse {
        public ArrayList<ActivityBean> data;
    }
}
