package com.jaltevia.android.webApp.mvp.model.response;

/** Reply to binding a coupon code (coupon/bind): data is the new coupon, msg says why not. */
public class ApiraiseCouponBindRespons extends ApiResponse {
    public ApiUserCouponResponse.DataBean.DataList data;
}
