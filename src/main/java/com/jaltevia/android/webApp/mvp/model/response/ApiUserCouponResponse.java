package com.jaltevia.android.webApp.mvp.model.response;

import java.util.List;

public class ApiUserCouponResponse extends ApiResponse {
    public DataBean data;

    public static class DataBean {
        public int total;
        public List<DataList> list;

        public static class DataList {
            public String code;
            public String name;
            public int amount;
            /** Least order amount the coupon needs; 0: none. */
            public int threshold;
            /** "1" unused, "3" used, "4" expired. */
            public String status;
            public String endTime;
            public boolean ableForOrder;
            /** Set on the client when the user picks this coupon. */
            public boolean isCheckStatus;
        }
    }
}
