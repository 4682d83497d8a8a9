package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

/** find/list: one page of the find feed. */
public class FindResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            /** 1 picture, 2 text, 3 small picture. */
            public int typeId;
            public String title;
            public String tagIcon;
            public String image1;
            /** Epoch millis. */
            public String publishTime;
            public String url;
        }
    }
}
