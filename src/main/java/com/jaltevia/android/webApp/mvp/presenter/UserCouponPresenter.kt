package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IUserCouponContract
import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class UserCouponPresenter : BasePresenter<IUserCouponContract.View>(), IUserCouponContract.Presenter {

    override fun requestRecommendList(orderId: String) {
        OkHttpUtils.get("coupon/order", mapOf("orderId" to orderId), ApiUserCouponResponse::class.java) { ok, data ->
            view?.onResponseUserCouponData(ok, data?.data?.list, data?.msg ?: "网络连接失败，请稍后重试")
        }
    }

    override fun bindCoupon(code: String) {
        OkHttpUtils.post("coupon/bind", mapOf("code" to code), ApiraiseCouponBindRespons::class.java) { ok, data -> view?.onResponseBindCouponData(ok, data) }
    }
}
