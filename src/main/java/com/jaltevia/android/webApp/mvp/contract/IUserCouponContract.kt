/*
 * Declares a recommended-coupon request by order id and coupon binding by code. The list callback
 * receives the inner DataList items directly as a nullable List, plus a msg String that is never
 * null.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons

interface IUserCouponContract {

    interface View : BaseView {
        fun onResponseUserCouponData(isSuccess: Boolean, data: List<ApiUserCouponResponse.DataBean.DataList>?, msg: String)
        fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?)
    }


    interface Presenter {
        fun requestRecommendList(orderId: String)
        fun bindCoupon(code: String)
    }

}
