/*
 * Issues the home screen's requests, each a GET through one private helper except the coupon POST.
 * Each reply is routed to a callback named after its request; for example, requestTGInfo goes to
 * onResponseTGData. The four ads requests differ only in the position they send. No request here
 * depends on another's reply.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BaseActivity
import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMainHomeContract
import com.jaltevia.android.webApp.mvp.model.response.*
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.ui.adapter.HomeMultiNewAdapter

/** 首页: each reply goes to the view's callback of the same name while the view is attached. */
class MainHomePresenter : BasePresenter<IMainHomeContract.View>(), IMainHomeContract.Presenter {

    /**
     * Argument order differs from OkHttpUtils.get: the class comes before params, so params can
     * default to empty. The isViewAttached check runs when the reply arrives, so a view detached
     * meanwhile gets nothing, and cb receives the view as a parameter.
     */
    private fun <T : ApiResponse> get(path: String, cls: Class<T>, params: Map<String, String> = emptyMap(), cb: (IMainHomeContract.View, Boolean, T?) -> Unit) =
            OkHttpUtils.get(path, params, cls) { ok, data -> if (isViewAttached) cb(view, ok, data) }

    /**
     * Every ad slot shares the ads path, and position picks the slot, for example "tg" for
     * requestTGInfo.
     */
    private fun ads(position: String, cb: (IMainHomeContract.View, Boolean, AdsBannerResponse?) -> Unit) =
            get("ads", AdsBannerResponse::class.java, mapOf("position" to position), cb)

    override fun requestAppVersion() = get("app/version", AppVersionResponse::class.java) { v, ok, d -> v.onResponseAppVersion(ok, d) }

    override fun requestPageData() = get("home/page", HomePageResponse::class.java) { v, ok, d -> v.onResponseHomePage(ok, d) }

    override fun requestBannerInfo() = ads("banner") { v, ok, d -> v.onResponseBannerData(ok, d) }

    override fun requestPopuAds() = ads("popup") { v, ok, d -> v.onResponsePopuAds(ok, d) }

    override fun requestTGInfo() = ads("tg") { v, ok, d -> v.onResponseTGData(ok, d) }

    override fun requestZTInfo() = ads("zt") { v, ok, d -> v.onResponseZTData(ok, d) }

    override fun requestAppraiseCount() =
            get("home/appraise_count", AppraiseCountResponse::class.java) { v, ok, d -> v.onResponseAppraiseCountData(ok, d) }

    override fun requestAppraiseListGood() =
            get("home/appraise_good", AppraiseGoodResponse::class.java) { v, ok, d -> v.onResponseAppraiseListGoodData(ok, d) }

    override fun requestTimeStamp() = get("home/time", TimeStampBean::class.java) { v, ok, d -> v.onTimeStampData(ok, d) }

    // nothing calls requestLocation or couponTaken: the stand-in serves neither
    override fun requestLocation() = get("home/location", LocationApiResponse::class.java) { v, ok, d -> v.onLocationCityData(ok, d) }

    /**
     * The reply is discarded, so no view callback runs whatever the outcome.
     */
    override fun couponTaken(tplKeys: String) = OkHttpUtils.post("coupon/take", mapOf("tplKeys" to tplKeys), ApiResponse::class.java) { _, _ -> }

    /**
     * Drops activity and adapter and posts the same coupon/take request as the one-argument form.
     */
    override fun couponTaken(activity: BaseActivity, tplKeys: String, adapter: HomeMultiNewAdapter?) = couponTaken(tplKeys)
}
