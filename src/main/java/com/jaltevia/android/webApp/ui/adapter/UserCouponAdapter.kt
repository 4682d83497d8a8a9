/*
 * Binds a coupon row: amount, threshold, name, end date and a state label, with amount and state
 * coloured by usable. usable and state are open, so a subclass can change the rules while keeping
 * this layout. The two colour constants are also used by other adapters.
 */
package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse.DataBean.DataList

/** The user's coupons for one order: usable ones in colour, the picked one checked. */
open class UserCouponAdapter : BaseQuickAdapter<DataList, BaseViewHolder>(R.layout.item_coupon) {

    open fun usable(item: DataList) = item.ableForOrder

    /**
     * A checked coupon shows the selected label even if it is not ableForOrder. Otherwise
     * ableForOrder alone picks between the usable and unusable labels.
     */
    open fun state(item: DataList) = if (item.isCheckStatus) "✓ 已选" else if (item.ableForOrder) "可用" else "不可用"

    override fun convert(helper: BaseViewHolder, item: DataList) {
        val color = if (usable(item)) ORANGE else GREY
        helper.setText(R.id.tv_coupon_amount, "¥" + item.amount)
        // Example: threshold 100 gives the 满100元可用 text. A threshold of 0 or below gives the
        // no-threshold label.
        helper.setText(R.id.tv_coupon_threshold, if (item.threshold > 0) "满" + item.threshold + "元可用" else "无门槛")
        helper.setText(R.id.tv_coupon_name, item.name)
        helper.setText(R.id.tv_coupon_time, "有效期至" + item.endTime)
        helper.setText(R.id.tv_coupon_state, state(item))
        helper.setTextColor(R.id.tv_coupon_amount, color)
        helper.setTextColor(R.id.tv_coupon_state, color)
    }

    companion object {
        const val ORANGE = 0xFFFF5E2C.toInt()
        const val GREY = 0xFF999999.toInt()
    }
}
