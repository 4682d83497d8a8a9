package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMyCouponContract
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseMyCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class MyCouponPresenter : BasePresenter<IMyCouponContract.View>(), IMyCouponContract.Presenter {

    override fun requestMyCoupon(page: Int, rows: Int, status: String) {
        val params = mapOf("page" to page.toString(), "rows" to rows.toString(), "status" to status)
        OkHttpUtils.get("coupon/list", params, AppraiseMyCouponRespons::class.java) { isSuccess, data ->
            view?.onResponseCouponData(isSuccess && data?.data != null, data)
        }
    }

    override fun bindCoupon(code: String) {
        OkHttpUtils.post("coupon/bind", mapOf("code" to code), ApiraiseCouponBindRespons::class.java) { isSuccess, data ->
            view?.onResponseBindCouponData(isSuccess, data)
        }
    }

    override fun requestMyCouponCount() {
        OkHttpUtils.get("coupon/count", emptyMap(), AppraiseUserCouponRespons::class.java) { isSuccess, data ->
            // The screen reads data.detail on success, so a reply without it counts as a failure.
            view?.onResponseCouponCount(isSuccess && data?.data?.detail != null, data?.data)
        }
    }
}
