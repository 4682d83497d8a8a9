/*
 * Binds one system-information row, putting the item's value and name into their two text views.
 * It keeps no state of its own.
 */
package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils

class PhoneSystemAdapter : BaseQuickAdapter<PhoneSelfUtils.PhoneSystemItem, BaseViewHolder>(R.layout.item_phone_system) {
    override fun convert(helper: BaseViewHolder, item: PhoneSelfUtils.PhoneSystemItem) {
        helper.setText(R.id.phone_system_value, item.value)
        helper.setText(R.id.phone_system_name, item.name)
    }
}
