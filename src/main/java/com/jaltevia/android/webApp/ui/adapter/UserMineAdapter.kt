/*
 * Binds one entry of the mine tab's menu grid, setting only the item's name. No icon or click is
 * bound here.
 */
package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean

/** Menu grid of the mine tab. */
class UserMineAdapter : BaseQuickAdapter<UserItemBean, BaseViewHolder>(R.layout.item_user_mine) {
    override fun convert(helper: BaseViewHolder, item: UserItemBean) {
        helper.setText(R.id.item_mine_name, item.name)
    }
}
