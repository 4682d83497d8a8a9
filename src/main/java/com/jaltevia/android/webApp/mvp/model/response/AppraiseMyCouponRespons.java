/*
 * Reply of coupon/list: one page of coupons together with their total.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class AppraiseMyCouponRespons extends ApiResponse {
    public ApiUserCouponResponse.DataBean data;
}
