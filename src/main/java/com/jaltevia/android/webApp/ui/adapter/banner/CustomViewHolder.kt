package com.jaltevia.android.webApp.ui.adapter.banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.company.common.utils.loader.LoaderFactory
import com.company.common.utils.loader.Options
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.mvp.model.response.BannerData
import com.jaltevia.android.webApp.ui.widget.banner.Banner

/** A carousel page showing its banner's picture. */
class CustomViewHolder : Banner.BannerViewHolder<BannerData> {
    private var mImage: ImageView? = null

    override fun createView(context: Context): View {
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        mImage = image
        return image
    }

    override fun onBind(context: Context, position: Int, data: BannerData) {
        LoaderFactory.getLoader().loadNet(mImage, data.imageUrl,
            Options(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, 0))
    }
}
