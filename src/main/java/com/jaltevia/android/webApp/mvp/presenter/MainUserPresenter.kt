package com.jaltevia.android.webApp.mvp.presenter

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.IMainUserContract
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserWxRespons
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.PhoneDetectionResponse
import com.jaltevia.android.webApp.mvp.model.response.ServicePhoneResponse
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.utils.UserUtils

/**
 * Requests of the user and mine tabs. Each reply goes to the view that is attached when it
 * arrives; none after detach.
 */
class MainUserPresenter : BasePresenter<IMainUserContract.View>(), IMainUserContract.Presenter {

    override fun requestAppVersion() {
        OkHttpUtils.get("app/version", emptyMap(), AppVersionResponse::class.java) { ok, data ->
            view?.onResponseAppVersion(ok, data)
        }
    }

    /** The launcher ad list; when its first entry has a picture, the picture is fetched next. */
    override fun requestAdsInfo() {
        OkHttpUtils.get("ads", mapOf("position" to "launcher"), AdsBannerResponse::class.java) { ok, data ->
            view?.onResponseAdsData(ok, data)
            val pic = data?.data?.bannerList?.getOrNull(0)?.pic
            if (ok && view != null && !pic.isNullOrEmpty()) {
                requestGetImage(pic)
            }
        }
    }

    override fun requestGetImage(fileUrl: String) {
        OkHttpUtils.getBitmap(UserUtils.picUrl(fileUrl)) { ok, bitmap -> view?.onResponseGetImage(ok, bitmap) }
    }

    /** The red point shows when the user has orders in progress. */
    override fun requestMyOrdeRedShow() {
        OkHttpUtils.get("user/order/count", emptyMap(), AppraiseUserWxRespons::class.java) { ok, data ->
            view?.onResponseOrderCount(ok && (data?.data?.count ?: 0) > 0, data)
        }
    }

    /** The red point shows when the user has unused coupons. */
    override fun requestMyCouponRedShow() {
        OkHttpUtils.get("coupon/count", emptyMap(), AppraiseUserCouponRespons::class.java) { ok, data ->
            view?.onResponseCouponCount(ok && (data?.data?.detail?.countNormal ?: 0) > 0, data)
        }
    }

    /** Asks whether this device's model can be checked; a supported device is kept in SP. */
    override fun requestPhoneDetection() {
        val params = mapOf("deviceId" to DeviceUtils.getAndroidID(), "deviceName" to DeviceUtils.getModel())
        OkHttpUtils.get("user/detection", params, PhoneDetectionResponse::class.java) { ok, data ->
            if (ok) {
                SPUtils.getInstance().put(UserPreference.PHONE_DETECTION_DEVICEID, data?.data?.deviceId ?: "")
                SPUtils.getInstance().put(UserPreference.PHONE_DETECTION_DEVICENAME, data?.data?.deviceName ?: "")
            }
            view?.onPhoneDetectionData(ok, data)
        }
    }

    override fun requestMenusData() {
        OkHttpUtils.get("user/menus", emptyMap(), UserItemBean.ListResponse::class.java) { ok, data ->
            view?.onResponseMenus(ok && data?.data != null, data?.data)
        }
    }

    override fun requestBannerImg() {
        OkHttpUtils.get("user/banner", emptyMap(), BannerEntity.ListResponse::class.java) { ok, data ->
            view?.onResponseBanner(ok, data?.data)
        }
    }

    override fun requestImg() {
        OkHttpUtils.get("ads", mapOf("position" to "mine_img"), AdsBannerResponse::class.java) { ok, data ->
            view?.onResponseMineImg(ok, data)
        }
    }

    override fun requestMineData() {
        OkHttpUtils.get("user/mine", emptyMap(), AdsBannerResponse::class.java) { ok, data ->
            view?.onResponseMineData(ok, data)
        }
    }

    override fun requestMyPhone() {
        OkHttpUtils.get("app/phone", emptyMap(), ServicePhoneResponse::class.java) { ok, data ->
            view?.onResponsePhone(ok, data?.data?.phone)
        }
    }
}
