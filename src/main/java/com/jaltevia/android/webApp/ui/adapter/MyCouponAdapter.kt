package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse

/** CouponFragment's list: one status's coupons, unused ones in colour, used and expired greyed. */
class MyCouponAdapter : BaseQuickAdapter<ApiUserCouponResponse.DataBean.DataList, BaseViewHolder>(R.layout.item_coupon) {

    override fun convert(helper: BaseViewHolder, item: ApiUserCouponResponse.DataBean.DataList) {
        UserCouponAdapter.bindCoupon(helper, item, item.status == "1")
        helper.setText(R.id.tv_coupon_state, when (item.status) { "1" -> "未使用" "3" -> "已使用" else -> "已过期" })
        helper.setTextColor(R.id.tv_coupon_state, if (item.status == "1") UserCouponAdapter.ORANGE else UserCouponAdapter.GREY)
    }
}
