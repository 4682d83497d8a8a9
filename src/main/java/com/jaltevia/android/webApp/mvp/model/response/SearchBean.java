package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** A recommended search word (a much-searched model). */
public class SearchBean {
    public String name;

    /** Reply of repair/recommend. */
    public static class ListResponse extends ApiResponse {
        public List<SearchBean> data;
    }
}
