/*
 * Drives the coupon screen. It lists one page of coupons filtered by status, binds a coupon by its
 * code, and fetches the counts per state; each reply goes to the attached view.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMyCouponContract
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseMyCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class MyCouponPresenter : BasePresenter<IMyCouponContract.View>(), IMyCouponContract.Presenter {

    override fun requestMyCoupon(page: Int, rows: Int, status: String) {
        // page and rows are sent as decimal text, so page 1 with rows 20 gives "1" and "20".
        // status is passed as given.
        val params = mapOf("page" to page.toString(), "rows" to rows.toString(), "status" to status)
        OkHttpUtils.get("coupon/list", params, AppraiseMyCouponRespons::class.java) { ok, data -> view?.onResponseCouponData(ok, data) }
    }

    override fun bindCoupon(code: String) {
        OkHttpUtils.post("coupon/bind", mapOf("code" to code), ApiraiseCouponBindRespons::class.java) { ok, data -> view?.onResponseBindCouponData(ok, data) }
    }

    override fun requestMyCouponCount() {
        // Unlike the mine tab, only the inner counts reach the view, and they are null when the
        // reply or its data is null.
        OkHttpUtils.get("coupon/count", emptyMap(), AppraiseUserCouponRespons::class.java) { ok, data -> view?.onResponseCouponCount(ok, data?.data) }
    }
}
