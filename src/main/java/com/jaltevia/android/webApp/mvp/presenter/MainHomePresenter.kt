package com.jaltevia.android.webApp.mvp.presenter

import com.blankj.utilcode.util.AppUtils
import com.company.common.base.BaseActivity
import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMainHomeContract
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseCountResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseGoodResponse
import com.jaltevia.android.webApp.mvp.model.response.HomePageResponse
import com.jaltevia.android.webApp.mvp.model.response.LocationApiResponse
import com.jaltevia.android.webApp.mvp.model.response.TimeStampBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.ui.adapter.HomeMultiNewAdapter

/**
 * 首页: each request goes to the API and its reply to the view's callback of the same name,
 * as long as the view is attached.
 */
class MainHomePresenter : BasePresenter<IMainHomeContract.View>(), IMainHomeContract.Presenter {

    private fun <T : ApiResponse> get(path: String, params: Map<String, String>, cls: Class<T>, cb: (IMainHomeContract.View, Boolean, T?) -> Unit) {
        OkHttpUtils.get(path, params, cls) { ok, data ->
            if (isViewAttached) cb(view, ok, data)
        }
    }

    private fun ads(position: String, cb: (IMainHomeContract.View, Boolean, AdsBannerResponse?) -> Unit) =
            get("ads", mapOf("position" to position), AdsBannerResponse::class.java, cb)

    override fun requestAppVersion() =
            get("app/version", mapOf("vid" to AppUtils.getAppVersionCode().toString()), AppVersionResponse::class.java) { v, ok, d -> v.onResponseAppVersion(ok, d) }

    override fun requestPageData() =
            get("home/page", emptyMap(), HomePageResponse::class.java) { v, ok, d -> v.onResponseHomePage(ok, d) }

    override fun requestBannerInfo() = ads("banner") { v, ok, d -> v.onResponseBannerData(ok, d) }

    override fun requestPopuAds() = ads("popup") { v, ok, d -> v.onResponsePopuAds(ok, d) }

    override fun requestTGInfo() = ads("tg") { v, ok, d -> v.onResponseTGData(ok, d) }

    override fun requestZTInfo() = ads("zt") { v, ok, d -> v.onResponseZTData(ok, d) }

    override fun requestLaction() =
            get("home/location", emptyMap(), LocationApiResponse::class.java) { v, ok, d -> v.onLoactionCityData(ok, d) }

    override fun requestAppraiseCount() =
            get("home/appraise_count", emptyMap(), AppraiseCountResponse::class.java) { v, ok, d -> v.onResponseAppraiseCountData(ok, d) }

    override fun requestAppraiseListGood() =
            get("home/appraise_good", emptyMap(), AppraiseGoodResponse::class.java) { v, ok, d -> v.onResponseAppraiseListGoodData(ok, d) }

    override fun requestTimeStamp() =
            get("home/time", emptyMap(), TimeStampBean::class.java) { v, ok, d -> v.onTimeStampData(ok, d) }

    /** Takes the coupons of the given templates for the logged-in user; nothing is reported. */
    override fun couponTaken(tplKeys: String) {
        OkHttpUtils.post("coupon/take", mapOf("tplKeys" to tplKeys), ApiResponse::class.java) { _, _ -> }
    }

    /** As above, then shows the reply's message and redraws the list when the coupons were taken. */
    override fun couponTaken(activity: BaseActivity, tplKeys: String, adapter: HomeMultiNewAdapter?) {
        OkHttpUtils.post("coupon/take", mapOf("tplKeys" to tplKeys), ApiResponse::class.java) { ok, data ->
            data?.msg?.let { activity.showToast(it) }
            if (ok) adapter?.notifyDataSetChanged()
        }
    }
}
