/*
 * Binds one self-check row with the item's name and the label PhoneSelfUtils.statusText gives for
 * its status. It serves both the running check list and the stored report.
 */
package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils

class PhoneCheckAdapter : BaseQuickAdapter<PhoneSelfUtils.PhoneItem, BaseViewHolder>(R.layout.item_phone_check) {
    override fun convert(helper: BaseViewHolder, item: PhoneSelfUtils.PhoneItem) {
        helper.setText(R.id.phone_check_name, item.name)
        helper.setText(R.id.phone_check_status, PhoneSelfUtils.statusText(item.status))
    }
}
