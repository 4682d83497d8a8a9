package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse

/** The user's coupons for one order: usable ones in colour, the others greyed; the picked one checked. */
class UserCouponAdapter : BaseQuickAdapter<ApiUserCouponResponse.DataBean.DataList, BaseViewHolder>(R.layout.item_coupon) {

    override fun convert(helper: BaseViewHolder, item: ApiUserCouponResponse.DataBean.DataList) {
        bindCoupon(helper, item, item.ableForOrder)
        helper.setText(R.id.tv_coupon_state, if (item.isCheckStatus) "✓ 已选" else if (item.ableForOrder) "可用" else "不可用")
        helper.setTextColor(R.id.tv_coupon_state, if (item.ableForOrder) ORANGE else GREY)
    }

    companion object {
        const val ORANGE = 0xFFFF5E2C.toInt()
        const val GREY = 0xFF999999.toInt()

        /** Binds the parts of a coupon row that both coupon lists show. */
        fun bindCoupon(helper: BaseViewHolder, item: ApiUserCouponResponse.DataBean.DataList, usable: Boolean) {
            helper.setText(R.id.tv_coupon_amount, "¥" + item.amount)
            helper.setText(R.id.tv_coupon_threshold, if (item.threshold > 0) "满" + item.threshold + "元可用" else "无门槛")
            helper.setText(R.id.tv_coupon_name, item.name ?: "")
            helper.setText(R.id.tv_coupon_time, "有效期至" + (item.endTime ?: ""))
            helper.setTextColor(R.id.tv_coupon_amount, if (usable) ORANGE else GREY)
            helper.itemView.alpha = if (usable) 1f else 0.5f
        }
    }
}
