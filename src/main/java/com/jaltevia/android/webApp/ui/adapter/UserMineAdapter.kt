package com.jaltevia.android.webApp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.common.utils.loader.LoaderFactory
import com.company.common.utils.loader.Options
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean
import com.jaltevia.android.webApp.utils.UserUtils

/** Menu grid of the mine tab: icon over name. */
class UserMineAdapter : BaseQuickAdapter<UserItemBean, BaseViewHolder>(R.layout.item_user_mine) {
    override fun convert(helper: BaseViewHolder, item: UserItemBean) {
        helper.setText(R.id.item_mine_name, item.name)
        LoaderFactory.getLoader().loadNet(helper.getView<ImageView>(R.id.item_mine_icon), UserUtils.picUrl(item.icon),
            Options(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, 0))
    }
}
