package com.jaltevia.android.webApp.mvp.model.response;

/** One page of the user's coupons of one status (coupon/list): data.total and data.list. */
public class AppraiseMyCouponRespons extends ApiResponse {
    public ApiUserCouponResponse.DataBean data;
}
