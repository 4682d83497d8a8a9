/*
 * Declares three home requests, for page data, an image and a banner, each with its own view
 * callback. The image and banner callbacks share the AdsBannerResponse type, so only the method
 * name tells those two results apart.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.HomePageResponse

interface IHmContract {
    interface View: BaseView{
        fun onResponseHomePage(isSuccess: Boolean, data: HomePageResponse?)
        fun onResponseImg(isSuccess: Boolean, data: AdsBannerResponse?)
        fun onResponseBanner(isSuccess: Boolean, data: AdsBannerResponse?)
    }

    interface Presenter {
        fun requestPageData()
        fun requestImg()
        fun requestBanner()
    }

}
