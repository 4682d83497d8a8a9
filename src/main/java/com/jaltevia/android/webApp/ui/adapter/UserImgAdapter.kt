package com.jaltevia.android.webApp.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.common.utils.loader.LoaderFactory
import com.company.common.utils.loader.Options
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.utils.UserUtils

/** Picture grid of the mine tab's ads. */
class UserImgAdapter :
    BaseQuickAdapter<AdsBannerResponse.DataBean.BannerListBean, BaseViewHolder>(R.layout.item_user_img) {
    override fun convert(helper: BaseViewHolder, item: AdsBannerResponse.DataBean.BannerListBean) {
        helper.setText(R.id.item_img_title, item.title ?: "")
        LoaderFactory.getLoader().loadNet(helper.getView<ImageView>(R.id.item_img_pic), UserUtils.picUrl(item.pic),
            Options(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, 0))
    }
}
