/*
 * Declares two launcher requests: ad info, and an image at a file URL whose callback carries a
 * Bitmap. The view gets each result as a success flag plus nullable data.
 */
package com.jaltevia.android.webApp.mvp.contract

import android.graphics.Bitmap
import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse

interface ILauncherContract {

        interface View : BaseView {
            fun onResponseAdsData(isSuccess: Boolean, data: AdsBannerResponse?)


            fun onResponseGetImage(isSuccess: Boolean, data: Bitmap?)

        }


        interface Presenter {
            fun requestAdsInfo()
            fun requestGetImage(fileUrl: String)
        }

}
