package com.jaltevia.android.webApp.mvp.model.response;

import java.util.ArrayList;

/** A hot activity shown on the search page; url is its page. */
public class ActivityBean {
    public int id;
    public String title;
    public String img;
    public String url;

    /** Reply of repair/activity. */
    public static class ListResponse extends ApiResponse {
        public ArrayList<ActivityBean> data;
    }
}
