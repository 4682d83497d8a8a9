/*
 * Reply of coupon/bind: data is the single coupon that was bound.
 */
package com.jaltevia.android.webApp.mvp.model.response;

public class ApiraiseCouponBindRespons extends ApiResponse {
    public ApiUserCouponResponse.DataBean.DataList data;
}
