package com.jaltevia.android.webApp.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils

/** The self-check list: each check with its state (waiting, normal, abnormal, not checked). */
class PhoneCheckAdapter : BaseQuickAdapter<PhoneSelfUtils.PhoneItem, BaseViewHolder>(R.layout.item_phone_check) {
    override fun convert(helper: BaseViewHolder, item: PhoneSelfUtils.PhoneItem) {
        helper.setText(R.id.phone_check_name, item.name)
        helper.setText(R.id.phone_check_status, PhoneSelfUtils.statusText(item.status))
        helper.setTextColor(R.id.phone_check_status, when (item.status) {
            PhoneSelfUtils.NORMAL -> Color.parseColor("#2E7D32")
            PhoneSelfUtils.ABNORMAL -> Color.parseColor("#FF5E2C")
            else -> Color.GRAY
        })
    }
}
