/*
 * Reply of app/version: data.version describes a release by its vid, min_vid, type, intro, url and
 * name. AppInfoPresenter and both main presenters request it.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class AppVersionResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public VersionBean version;

        public static class VersionBean {
            public String vid;
            public String min_vid;
            public String type;
            public String intro;
            public String url;
            public String name;
        }
    }
}
