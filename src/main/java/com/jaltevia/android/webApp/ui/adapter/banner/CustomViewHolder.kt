/*
 * Serves one carousel page. createView builds a centre-cropped ImageView and keeps it, and onBind
 * loads the banner's imageUrl into that same view.
 */
package com.jaltevia.android.webApp.ui.adapter.banner

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.company.common.utils.loader.LoaderFactory
import com.jaltevia.android.webApp.mvp.model.response.BannerData
import com.jaltevia.android.webApp.ui.widget.banner.Banner

/** A carousel page showing its banner's picture. */
class CustomViewHolder : Banner.BannerViewHolder<BannerData> {
    /**
     * Set only by createView, so onBind needs createView to have run first on this holder.
     */
    private var mImage: ImageView? = null

    override fun createView(context: Context): View {
        mImage = ImageView(context)
        mImage!!.scaleType = ImageView.ScaleType.CENTER_CROP
        return mImage!!
    }

    override fun onBind(context: Context, position: Int, data: BannerData) = LoaderFactory.getLoader().loadNet(mImage, data.imageUrl)
}
