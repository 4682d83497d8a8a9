/*
 * Declares the user tab's requests and callbacks: app version, ads, order and coupon red-show
 * state, phone detection, menus, banner, mine data and images, an image at a file URL and the
 * user's phone. Most callbacks take a success flag and nullable data. Menus and banner deliver
 * lists instead, the image arrives as a Bitmap and the phone as a plain String.
 */
package com.jaltevia.android.webApp.mvp.contract

import android.graphics.Bitmap
import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserWxRespons
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.PhoneDetectionResponse
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean
import java.util.ArrayList

interface IMainUserContract {

    interface View : BaseView {

        fun onResponsePhone(isSuccess: Boolean, data: String?)
        fun onResponseAdsData(isSuccess: Boolean, data: AdsBannerResponse?)
        fun onResponseGetImage(isSuccess: Boolean, data: Bitmap?)
        fun onResponseAppVersion(isSuccess: Boolean, data: AppVersionResponse?)
        fun onResponseOrderCount(isSuccess: Boolean, data: AppraiseUserWxRespons?)
        fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons?)
        fun onPhoneDetectionData(isSuccess: Boolean, data: PhoneDetectionResponse?)
        /**
         * onResponseAdsData, onResponseMineData and onResponseMineImg all take AdsBannerResponse,
         * so only the method name separates their results.
         */
        fun onResponseMineData(isSuccess: Boolean, data: AdsBannerResponse?)
        fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?)
        /**
         * Takes a java.util.ArrayList rather than the read-only List that onResponseBanner uses.
         */
        fun onResponseMenus(isSuccess: Boolean, list: ArrayList<UserItemBean>?)
        fun onResponseBanner(isSuccess: Boolean, list: List<BannerEntity>?)

    }


    interface Presenter {
        fun requestAppVersion()
        fun requestAdsInfo()
        fun requestMyOrderRedShow()
        fun requestMyCouponRedShow()
        fun requestPhoneDetection()
        fun requestMenusData()
        fun requestBannerImg()
        fun requestImg()
        fun requestMineData()
        fun requestGetImage(fileUrl: String)
        fun requestMyPhone()
    }

}
