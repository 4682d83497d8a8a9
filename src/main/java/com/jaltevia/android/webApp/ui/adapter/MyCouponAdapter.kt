package com.jaltevia.android.webApp.ui.adapter

import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse.DataBean.DataList

/** CouponFragment's list: one status's coupons, unused ones in colour. */
class MyCouponAdapter : UserCouponAdapter() {

    override fun usable(item: DataList) = item.status == "1"

    override fun state(item: DataList) = when (item.status) { "1" -> "未使用" "3" -> "已使用" else -> "已过期" }
}
