/*
 * A search entry's name; ListResponse wraps the reply's list of such entries.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class SearchBean {
    public String name;

    public static class ListResponse extends ApiResponse {
        public List<SearchBean> data;
    }
}
