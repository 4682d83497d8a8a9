/*
 * Reply of home/appraise_good. data.detail lists appraisals, each with a title, the user's name,
 * mobile and city, and the appraisal content; the nested classes mirror the JSON objects user and
 * appraise.
 */
package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class AppraiseGoodResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public List<DetailBean> detail;

        public static class DetailBean {
            public UserBean user;
            public AppraiseBean appraise;
            public String title;

            public static class UserBean {
                public String userName;
                public String mobile;
                public String cityName;
            }

            public static class AppraiseBean {
                public String content;
            }
        }
    }
}
