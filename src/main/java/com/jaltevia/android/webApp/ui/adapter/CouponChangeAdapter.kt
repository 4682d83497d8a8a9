/*
 * Binds each status tab of the coupon screen: its label from types, plus a text colour and
 * underline chosen by its isCheck flag.
 */
package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.bean.CouponChangeEntity

/** The status tabs of the coupon screen; the checked one is orange and underlined. */
class CouponChangeAdapter : BaseQuickAdapter<CouponChangeEntity, BaseViewHolder>(R.layout.item_coupon_change) {

    override fun convert(helper: BaseViewHolder, item: CouponChangeEntity) {
        helper.setText(R.id.tv_coupon_change, item.types)
        // The colours come from UserCouponAdapter's constants, so the tabs match the coupon rows.
        helper.setTextColor(R.id.tv_coupon_change, if (item.isCheck) UserCouponAdapter.ORANGE else UserCouponAdapter.GREY)
        helper.setVisible(R.id.v_coupon_change_line, item.isCheck)
    }
}
