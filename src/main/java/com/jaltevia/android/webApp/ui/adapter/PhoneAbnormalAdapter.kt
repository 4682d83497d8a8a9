/*
 * Binds one abnormal-check row from the advice reply: the item's name, its repair advice and its
 * price, each into its own text view.
 */
package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.SmsByMalResponse

class PhoneAbnormalAdapter : BaseQuickAdapter<SmsByMalResponse.ListBean, BaseViewHolder>(R.layout.item_phone_abnormal) {
    override fun convert(helper: BaseViewHolder, item: SmsByMalResponse.ListBean) {
        helper.setText(R.id.phone_abnormal_name, item.name)
        helper.setText(R.id.phone_abnormal_advice, item.advice)
        helper.setText(R.id.phone_abnormal_price, item.price)
    }
}
