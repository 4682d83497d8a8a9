/*
 * Fetches the mine tab's data, each as a GET through OkHttpUtils: the version, ads, menus, banner,
 * phone, red-point counts and device check. Two flows go further: the launcher ad chains a picture
 * download, and the device check writes to SPUtils before reporting. The private ads helper serves
 * the launcher, mine and mine_img positions.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.IMainUserContract
import com.jaltevia.android.webApp.mvp.model.response.*
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

/** Requests of the user and mine tabs; each reply goes to the view attached when it arrives. */
class MainUserPresenter : BasePresenter<IMainUserContract.View>(), IMainUserContract.Presenter {

    override fun requestAppVersion() =
        OkHttpUtils.get("app/version", emptyMap(), AppVersionResponse::class.java) { ok, d -> view?.onResponseAppVersion(ok, d) }

    // the launcher ad list, then the picture of its first entry
    override fun requestAdsInfo() = ads("launcher") { ok, d ->
        view?.onResponseAdsData(ok, d)
        // Only the first banner's picture is fetched. An empty list, a null pic or an empty string
        // stops the chain here.
        val pic = d?.data?.bannerList?.getOrNull(0)?.pic
        // The view hears about the ad list first, so onResponseAdsData comes before
        // onResponseGetImage. A failed request, or a view gone meanwhile, starts no download.
        if (ok && view != null && !pic.isNullOrEmpty()) requestGetImage(pic)
    }

    override fun requestGetImage(fileUrl: String) = OkHttpUtils.getBitmap(fileUrl) { ok, b -> view?.onResponseGetImage(ok, b) }

    // red points: orders in progress, unused coupons
    override fun requestMyOrderRedShow() =
        OkHttpUtils.get("user/order/count", emptyMap(), AppraiseUserWxRespons::class.java) { ok, d ->
            view?.onResponseOrderCount(ok && d!!.data.count > 0, d)
        }

    /**
     * The flag is true only for a successful reply whose countNormal is above zero, so 0 gives
     * false. d is dereferenced only when ok is true, because && stops early; the order red point
     * above follows the same rule with count.
     */
    override fun requestMyCouponRedShow() =
        OkHttpUtils.get("coupon/count", emptyMap(), AppraiseUserCouponRespons::class.java) { ok, d ->
            view?.onResponseCouponCount(ok && d!!.data.detail.countNormal > 0, d)
        }

    // a device whose model can be checked is kept in SP
    override fun requestPhoneDetection() {
        // The Android ID and the model name identify this device to user/detection.
        val params = mapOf("deviceId" to DeviceUtils.getAndroidID(), "deviceName" to DeviceUtils.getModel())
        OkHttpUtils.get("user/detection", params, PhoneDetectionResponse::class.java) { ok, d ->
            if (ok) {
                // Both values are stored only on success and whether or not a view is still
                // attached, before the view is told.
                SPUtils.getInstance().put(UserPreference.PHONE_DETECTION_DEVICEID, d!!.data.deviceId)
                SPUtils.getInstance().put(UserPreference.PHONE_DETECTION_DEVICENAME, d.data.deviceName)
            }
            view?.onPhoneDetectionData(ok, d)
        }
    }

    override fun requestMenusData() =
        OkHttpUtils.get("user/menus", emptyMap(), UserItemBean.ListResponse::class.java) { ok, d -> view?.onResponseMenus(ok, d?.data) }

    override fun requestBannerImg() =
        OkHttpUtils.get("user/banner", emptyMap(), BannerEntity.ListResponse::class.java) { ok, d -> view?.onResponseBanner(ok, d?.data) }

    override fun requestImg() = ads("mine_img") { ok, d -> view?.onResponseMineImg(ok, d) }

    override fun requestMineData() = ads("mine") { ok, d -> view?.onResponseMineData(ok, d) }

    override fun requestMyPhone() =
        OkHttpUtils.get("app/phone", emptyMap(), ServicePhoneResponse::class.java) { ok, d -> view?.onResponsePhone(ok, d?.data?.phone) }

    /**
     * Positions used here are "launcher", "mine_img" and "mine"; each reply's callback decides
     * what reaches the view.
     */
    private fun ads(position: String, cb: (Boolean, AdsBannerResponse?) -> Unit) =
        OkHttpUtils.get("ads", mapOf("position" to position), AdsBannerResponse::class.java, cb)
}
