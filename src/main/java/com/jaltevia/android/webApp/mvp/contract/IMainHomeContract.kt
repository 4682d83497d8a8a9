/*
 * Declares the main home screen's requests and callbacks: app version, page data, banner, popup
 * ads, location city, appraise counts and good appraisals, two further ad slots and a timestamp.
 * Each callback takes a success flag and nullable data. Four callbacks share AdsBannerResponse, so
 * the method name, not the type, separates banner, popup, TG and ZT results. couponTaken is
 * overloaded: one overload takes only the template keys, and the other also takes an activity and
 * an optional adapter.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseActivity
import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseCountResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseGoodResponse
import com.jaltevia.android.webApp.mvp.model.response.HomePageResponse
import com.jaltevia.android.webApp.mvp.model.response.LocationApiResponse
import com.jaltevia.android.webApp.mvp.model.response.TimeStampBean
import com.jaltevia.android.webApp.ui.adapter.HomeMultiNewAdapter

interface IMainHomeContract {

        interface View : BaseView {
            fun onResponseBannerData(isSuccess: Boolean, data: AdsBannerResponse?)
            fun onResponsePopuAds(isSuccess: Boolean, data: AdsBannerResponse?)
            fun onLocationCityData(isSuccess: Boolean, data: LocationApiResponse?)
            fun onResponseAppVersion(isSuccess: Boolean, data: AppVersionResponse?)
            fun onResponseAppraiseCountData(isSuccess: Boolean, data: AppraiseCountResponse?)
            fun onResponseAppraiseListGoodData(isSuccess: Boolean, data: AppraiseGoodResponse?)
            fun onResponseHomePage(isSuccess: Boolean, data: HomePageResponse?)
            fun onResponseTGData(isSuccess: Boolean, data: AdsBannerResponse?)
            fun onResponseZTData(isSuccess: Boolean, data: AdsBannerResponse?)
            fun onTimeStampData(isSuccess: Boolean, data: TimeStampBean?)

        }


        interface Presenter {
            fun requestAppVersion()
            fun requestPageData()
            fun requestBannerInfo()
            fun requestPopuAds()
            fun requestLocation()
            fun requestAppraiseCount()
            fun requestAppraiseListGood()
            fun requestTGInfo()
            fun requestZTInfo()
            fun requestTimeStamp()

            fun couponTaken(tplKeys: String)
            /**
             * The adapter is nullable, so callers without a HomeMultiNewAdapter pass null. Both
             * overloads take tplKeys as a single String.
             */
            fun  couponTaken(activity: BaseActivity, tplKeys: String, adapter: HomeMultiNewAdapter?)
        }

}
