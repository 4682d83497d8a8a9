/*
 * Binds one ad cell of the mine tab's picture grid. The banner's title is set as text, and its pic
 * URL is loaded into the image view through the shared loader. No click is bound here.
 */
package com.jaltevia.android.webApp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.common.utils.loader.LoaderFactory
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse

/** Picture grid of the mine tab's ads. */
class UserImgAdapter :
    BaseQuickAdapter<AdsBannerResponse.DataBean.BannerListBean, BaseViewHolder>(R.layout.item_user_img) {
    override fun convert(helper: BaseViewHolder, item: AdsBannerResponse.DataBean.BannerListBean) {
        helper.setText(R.id.item_img_title, item.title)
        LoaderFactory.getLoader().loadNet(helper.getView(R.id.item_img_pic), item.pic)
    }
}
