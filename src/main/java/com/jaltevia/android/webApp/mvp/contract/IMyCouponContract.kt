/*
 * Declares the coupon screen's three requests: a paged, status-filtered coupon list, binding a
 * coupon by code, and the total count. The count callback takes the nested DataBean rather than
 * the whole response.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseMyCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons

interface IMyCouponContract {

        interface View : BaseView {
           //我的优惠券列表
            fun onResponseCouponData(isSuccess: Boolean, data: AppraiseMyCouponRespons?)
//绑定优惠券
            fun onResponseBindCouponData(isSuccess: Boolean, data:ApiraiseCouponBindRespons?)
//优惠券总数量
            fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons.DataBean?)

        }


        interface Presenter {
            /**
             * status is a plain String filter, passed alongside page and rows.
             */
            fun requestMyCoupon(page: Int, rows: Int,status:String)
            fun bindCoupon( code: String)
            fun requestMyCouponCount()
        }

}
