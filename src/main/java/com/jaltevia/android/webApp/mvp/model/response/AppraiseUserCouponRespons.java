/*
 * Reply of coupon/count: the coupon counts for the normal, used and expired states. A countNormal
 * above zero lights the coupon red point.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class AppraiseUserCouponRespons extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public DetailBean detail;

        public static class DetailBean {
            public int countNormal;
            public int countUsed;
            public int countExpire;
        }
    }
}
