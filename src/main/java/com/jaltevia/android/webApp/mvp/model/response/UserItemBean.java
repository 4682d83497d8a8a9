package com.jaltevia.android.webApp.mvp.model.response;

import java.util.ArrayList;

/** A menu entry of the mine tab; the id picks its action. */
public class UserItemBean {
    public String id;
    public String name;

    public UserItemBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static class ListResponse extends ApiResponse {
        public ArrayList<UserItemBean> data;
    }
}
