/*
 * Drives the user tab of the main screen. It shows the login header, red points and a set of entry
 * rows, and those rows open web pages, routes, dialogs, the app store, the dialer or WeChat
 * customer service. Data goes through MainUserPresenter: initView and onInitResume send the
 * requests, and the results come back through the IMainUserContract.View callbacks, which toggle
 * views or write SPUtils keys. Login state is read again from JkxSP on every resume, and
 * loginRefresh runs the same refresh on demand. The launcher-ad callbacks share mFirstInfo,
 * because saveAds serialises whatever onResponseAdsData last stored there.
 */
package com.jaltevia.android.webApp.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.company.common.ui.widget.TopSnackBar.TSnackbarBig
import com.company.common.ui.widget.window.PopupDialog
import com.company.common.utils.JsonUtil
import com.company.common.utils.ResUtils
import com.company.common.utils.ToastUtils
import com.company.common.utils.loader.LoaderFactory
import com.company.common.utils.loader.Options
import com.jaeger.library.StatusBarUtil
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientFragment
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.IMainUserContract
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserWxRespons
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.PhoneDetectionResponse
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean
import com.jaltevia.android.webApp.mvp.presenter.MainUserPresenter
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.ui.activity.LoginActivity
import com.jaltevia.android.webApp.ui.activity.MainActivity
import com.jaltevia.android.webApp.ui.activity.SettingActivity
import com.jaltevia.android.webApp.ui.activity.phone.PhoneStartActivity
import com.jaltevia.android.webApp.ui.activity.phone.TestActivity
import com.jaltevia.android.webApp.ui.widget.share.CommonEntity
import com.jaltevia.android.webApp.ui.widget.share.IosSheetDialog
import com.jaltevia.android.webApp.ui.widget.share.ShareDialog
import com.jaltevia.android.webApp.utils.AppUpdateUtils
import com.jaltevia.android.webApp.utils.JkxStringUtils
import com.jaltevia.android.webApp.utils.RefreshTokenUtil
import com.jaltevia.android.webApp.utils.dialog.ShareWxDialog
import com.jaltevia.android.webApp.utils.homeUtils.UserUtils
import com.liulishuo.filedownloader.util.FileDownloadUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * The host must be MainActivity, because many handlers cast activity to MainActivity and any other
 * host would throw ClassCastException.
 */
class MainUserFragment : BaseMvpJkxClientFragment<IMainUserContract.View, MainUserPresenter>(),
    IMainUserContract.View {

    /**
     * This is the default SPUtils store, which holds the launcher ad keys and the phone detection
     * keys, while login state and flags are read through JkxSP.
     */
    private val mSpUtil: SPUtils = SPUtils.getInstance()
    /**
     * Holds the first banner of the last successful ads response, or null when that list was empty
     * or no response has arrived yet.
     */
    private var mFirstInfo: AdsBannerResponse.DataBean.BannerListBean? = null
    /**
     * Holds the banner parsed back from the stored LAUNCHER_ADS_JSON value during
     * onResponseAdsData.
     */
    private var mOldAdsInfo: AdsBannerResponse.DataBean.BannerListBean? = null
    /**
     * Holds the full path of the last image file written by saveAds, which is a file and not a
     * directory.
     */
    private var mSaveDir: String? = null
    /**
     * This is a cached copy of the stored login flag, refreshed only in onInitResume, so it is
     * false when initView first runs.
     */
    var isLogin = false
    /**
     * Set to true after a successful share and never reset in this class.
     */
    var isShare = false

    override fun getContentView(): Int = R.layout.fragment_main_user_new;

    override fun onResume() {
        super.onResume()
        onInitResume()
    }

    fun loginRefresh() {
        onInitResume()
    }

    /**
     * Runs on every resume and again after login through loginRefresh, so the header, red points
     * and bottom entries follow the current login state.
     */
    private fun onInitResume() {
        // The login flag is re-read from JkxSP each time, so a login or logout done on another
        // screen shows up here on the next resume.
        isLogin = JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN)
        // Dark status-bar mode is applied unless the stored tab index is 2, and the default of 0
        // counts as another tab when nothing has been saved.
        if (JkxSP.getInstance().sp.getInt(UserPreference.SP_NOW_TAB, 0) != 2) {
            StatusBarUtil.setDarkMode(activity)
        }
        // The header check avoids touching views before the layout exists, because loginChange
        // dereferences its views without any null checks.
        if (findViewById<TextView>(R.id.tv_user_top_name) != null) {
            loginChange(isLogin)
        }
        // Shows the update point from the flag that onResponseAppVersion last stored.
        showUpdatePoint()
        // Red-point requests go out only while the token does not need a refresh. Otherwise both
        // points are hidden at once, so points from an older session do not linger.
        if (!RefreshTokenUtil.isNeedRefreshToken()) {
            mPresenter.requestMyOrderRedShow()
            mPresenter.requestMyCouponRedShow()
        } else {
            showOrderRedPoint(false)
            showCouponRedPoint(false)
        }
        // The ads request is sent on every resume, and its result lands in onResponseAdsData.
        mPresenter.requestAdsInfo()

        // Detection is requested only with a network connection. Offline, the ll_user_bottom8 row
        // keeps whatever visibility it last had.
        if (NetworkUtils.isConnected()) {
            mPresenter.requestPhoneDetection()
        }
        // The ll_user_bottomTelNew row is shown only to logged-in users and hidden again after a
        // logout.
        if (isLogin) {
            findViewById<LinearLayout>(R.id.ll_user_bottomTelNew).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_user_bottomTelNew).visibility = View.GONE
        }
    }

    /**
     * Returns a new presenter, which the rest of this class reaches as mPresenter.
     */
    override fun createPresenter(): MainUserPresenter {
        return MainUserPresenter()
    }

    // Picks the login page transition depending on whether one-tap verification is available
    @SuppressLint("WrongConstant")
    private fun initLogin() {
        // Every caller runs this right after starting LoginActivity, so the transition chosen here
        // goes with that launch.
        PermissionUtils
            .permission(Manifest.permission.READ_PHONE_STATE)
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    // With the permission granted, transitions are turned off (0, 0) when one-tap
                    // verification is available; otherwise the bottom slide-in is used.
                    if (!JVerificationInterface.checkVerifyEnable(activity)) {
                        (activity as MainActivity).overridePendingTransition(
                            R.anim.activity_bottom_in,
                            R.anim.bottom_slient
                        )
                    } else {
                        (activity as MainActivity).overridePendingTransition(
                            0,
                            0
                        )
                    }
                }

                // A denial, whether temporary or permanent, falls back to the same bottom slide-in
                // used when verification is unavailable.
                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {
                    (activity as MainActivity).overridePendingTransition(
                        R.anim.activity_bottom_in,
                        R.anim.bottom_slient
                    )
                }
            })
            .request()
    }


    @SuppressLint("WrongConstant")
    override fun initView(rootView: View) {
        // The status-bar spacer is made visible only when MainActivity reports that it sets the
        // status bar; otherwise it keeps its layout visibility.
        if ((activity as MainActivity).isSetStatusBar()) {
            findViewById<View>(R.id.mUserStatusBar).visibility = View.VISIBLE
        }
        // Uses the field's current value, which is false before the first resume, so the header
        // starts in the logged-out look until onInitResume corrects it.
        loginChange(isLogin)

        findViewById<TextView>(R.id.tv_login).setOnClickListener {

            // The header login button opens LoginActivity with no target extra.
            startActivity(Intent(activity as MainActivity, LoginActivity::class.java))
            initLogin()
        }

        findViewById<LinearLayout>(R.id.ll_user_bottom1).setOnClickListener {
            // This reads the stored flag directly instead of isLogin, so it uses the current value
            // even between resumes.
            if (JkxSP.getInstance().sp.getBoolean(
                    UserPreference.SP_IS_LOGIN,
                    false
                )
            ) {
                ARouter.getInstance().build("/app/web_js").withString(
                    "url",
                    UserPreference.WEB_URL_ORDER_DETAIL
                ).navigation()
            } else {
                val intent = Intent(activity as MainActivity, LoginActivity::class.java)
                // When logged out, the order page URL travels to LoginActivity under the "url"
                // extra.
                intent.putExtra("url", UserPreference.WEB_URL_ORDER_DETAIL)
                startActivity(intent)
                initLogin()
            }
        }

        findViewById<LinearLayout>(R.id.ll_user_bottom2).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(
                "market://details?id=" + AppUtils.getAppPackageName()
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without an app store nothing opens.
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        findViewById<LinearLayout>(R.id.ll_user_bottom3).setOnClickListener {
            // Opens the share dialog with the mode argument 1.
            ShareDialog(activity as MainActivity).showDialog(1)
        }
        findViewById<LinearLayout>(R.id.ll_user_bottom4).setOnClickListener {
            // Opens a cancelable bottom sheet whose rows come from UserUtils.getUserSheetList(),
            // and the negative button only closes it.
            IosSheetDialog(context)
                .setDialogCancelable(true)
                .setNegativeButton("取消") {
                }
                .setSheetList(
                    UserUtils.getUserSheetList(),
                    object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                            view: View,
                            position: Int
                        ) {
                            // Assumes every row in the sheet adapter is a CommonEntity; any other
                            // row type would throw ClassCastException here.
                            val entity = adapter.data[position] as CommonEntity

                            // Rows are routed by their exact display name, so a name changed in
                            // UserUtils must be changed here too, and an unmatched name does
                            // nothing.
                            when (entity.name) {
                                "在线客服" -> {
                                    ARouter.getInstance().build("/app/web_js").withString(
                                        "url",
                                        UserPreference.URL_HOME_ONLINE_CUSTOMER
                                    ).navigation()
                                }
                                "微信客服" -> {
                                    val api = WXAPIFactory.createWXAPI(
                                        this@MainUserFragment.context,
                                        UserPreference.WEIXIN_APPID
                                    )
                                    // The customer-service chat request is sent only when the
                                    // installed WeChat reports at least
                                    // SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT. A lower level falls back
                                    // to openDialog, which shows an image instead.
                                    if (api.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                                        val req = WXOpenCustomerServiceChat.Req()
                                        req.corpId = UserPreference.WEIXIN_COMPANY_APPID
                                        req.url = "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER"
                                        api.sendReq(req)
                                    } else {
                                        openDialog()
                                    }
                                }
                                "电话客服" -> {
                                    // ACTION_DIAL only fills in the dialer, so no call permission
                                    // is needed. The number comes from HELP_PHONE_SP and falls
                                    // back to HELP_PHONE when that key is missing.
                                    val intent = Intent(
                                        Intent.ACTION_DIAL, Uri.parse(
                                            "tel:" + SPUtils.getInstance().getString(
                                                UserPreference.HELP_PHONE_SP,
                                                UserPreference.HELP_PHONE
                                            )
                                        )
                                    )
                                    startActivity(intent)
                                }
                            }
                        }
                    })
                .show();
        }
        findViewById<LinearLayout>(R.id.ll_user_bottom4).setOnLongClickListener {
            // A long press on the same row used for customer service copies the JPush registration
            // ID.
            val registrationID = JPushInterface.getRegistrationID(context)
            if (JkxStringUtils.isNotBlank(registrationID)) {
                val cmb = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the push registration ID to the clipboard
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        null,
                        registrationID
                    )
                )
                // Returning true consumes the long press, so the normal click sheet does not open
                // as well.
                return@setOnLongClickListener true
            } else {
                // With a blank ID nothing is copied and false is returned, so the long press is
                // not consumed.
                return@setOnLongClickListener false
            }
        }
        findViewById<LinearLayout>(R.id.ll_user_bottom5).setOnClickListener {
            ARouter.getInstance().build("/app/keep").navigation()
        }
        findViewById<LinearLayout>(R.id.ll_user_bottom6).setOnClickListener {
            startActivity(
                SettingActivity::class.java
            )
        }

        // Applies the same login gate as the order row, but the login intent carries no "url"
        // extra here.
        findViewById<LinearLayout>(R.id.ll_user_bottom7).setOnClickListener {
            if (JkxSP.getInstance().sp.getBoolean(
                    UserPreference.SP_IS_LOGIN,
                    false
                )
            ) {
                ARouter.getInstance().build("/app/mycoupon").navigation()
            } else {
                val intent = Intent(activity as MainActivity, LoginActivity::class.java)
                startActivity(intent)
                initLogin()
            }
        }

        // Opens a fixed award page through the web route, with no login check.
        findViewById<LinearLayout>(R.id.ll_user_bottom71).setOnClickListener {
            ARouter.getInstance().build("/app/web_js").withString(
                "url",
                "https://m.repairshop.example/award/"
            ).navigation()
        }


        findViewById<LinearLayout>(R.id.ll_user_bottom8).setOnClickListener {
            // The bottom slide-in transition is applied right after startActivity, so it applies
            // to this launch of PhoneStartActivity.
            val intent = Intent(activity as MainActivity, PhoneStartActivity::class.java)
            startActivity(intent)
            (activity as MainActivity).overridePendingTransition(
                R.anim.activity_bottom_in,
                R.anim.bottom_slient
            )
        }
        findViewById<TextView>(R.id.texts1).setOnClickListener {
            startActivity(Intent(activity as MainActivity, TestActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_user_bottomTelNew).setOnClickListener {
            // Opens ShareWxDialog with back and outside taps unable to close it.
            ShareWxDialog(activity as Activity, true).setDialogCancelable(false).show()
        }


        // The phone request is made once per view creation and not on resume. Its result fills
        // ll_user_bottom_phone through onResponsePhone.
        mPresenter.requestMyPhone()

    }

    override fun onResponseMenus(isSuccess: Boolean, list: ArrayList<UserItemBean>?) {

    }


    override fun onResponseAppVersion(isSuccess: Boolean, data: AppVersionResponse?) {
        if (isSuccess) {

            // Whether an update exists is decided by AppUpdateUtils from the server vid, and a
            // null response gives it a null vid.
            val canUp =
                AppUpdateUtils.newInstance()
                    .isCanUpdateApp(
                        data?.data?.version?.vid,
                        activity as MainActivity
                    )
            // The result is saved so that every later resume's showUpdatePoint can show it without
            // asking again.
            JkxSP.getInstance().sp.put(UserPreference.SP_IS_SHOW_UPDATE, canUp)
            showUpdatePoint()
        }
    }

    override fun onResponseOrderCount(isSuccess: Boolean, data: AppraiseUserWxRespons?) {
        // The point's visibility follows isSuccess alone, and the response body is not read.
        showOrderRedPoint(isSuccess)
    }

    override fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons?) {
        showCouponRedPoint(isSuccess)
    }

    /**
     * The phone text is updated only on success and only while the view exists; a null string
     * shows as empty text.
     */
    override fun onResponsePhone(isSuccess: Boolean, data: String?) {
        if (isSuccess) {
            if (findViewById<TextView>(R.id.ll_user_bottom_phone) != null) {
                findViewById<TextView>(R.id.ll_user_bottom_phone).text = data
            }
        }
    }

    fun showUpdatePoint() {
        // Uses INVISIBLE instead of GONE, so this point keeps its layout space while hidden,
        // unlike the order and coupon points.
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_SHOW_UPDATE, false) && findViewById<ImageView>(R.id.iv_user_bottom6_red_point) != null) {
            findViewById<ImageView>(R.id.iv_user_bottom6_red_point).visibility = View.VISIBLE
        } else if (findViewById<ImageView>(R.id.iv_user_bottom6_red_point) != null) {
            findViewById<ImageView>(R.id.iv_user_bottom6_red_point).visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the order point when isOrderStatus is true and removes it from layout otherwise,
     * skipping both when the view is absent.
     */
    fun showOrderRedPoint(isOrderStatus: Boolean) {
        if (isOrderStatus) {
            if (findViewById<ImageView>(R.id.iv_user_bottom1_red_point) != null) {
                findViewById<ImageView>(R.id.iv_user_bottom1_red_point).visibility = View.VISIBLE
            }
        } else {
            if (findViewById<ImageView>(R.id.iv_user_bottom1_red_point) != null) {
                findViewById<ImageView>(R.id.iv_user_bottom1_red_point).visibility = View.GONE
            }
        }
    }

    /**
     * Does the same for the coupon row's point.
     */
    fun showCouponRedPoint(isCouponStatus: Boolean) {
        if (isCouponStatus) {
            if (findViewById<ImageView>(R.id.iv_user_bottom7_red_point) != null) {
                findViewById<ImageView>(R.id.iv_user_bottom7_red_point).visibility = View.VISIBLE
            }
        } else {
            if (findViewById<ImageView>(R.id.iv_user_bottom7_red_point) != null) {
                findViewById<ImageView>(R.id.iv_user_bottom7_red_point).visibility = View.GONE
            }
        }
    }


    override fun onResponseMineData(isSuccess: Boolean, data: AdsBannerResponse?) {

    }

    override fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?) {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    fun showShareResult(isSuccess: Boolean) {
        if (isSuccess) {
            // On success the flag is set and a toast is scheduled on a 2000 ms timer.
            isShare = true
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe {
                    showToast("aaaaa")
                }
        } else {
            // On failure a snackbar is shown inside the contents layout, or a plain short toast
            // when that layout is missing.
            if (findViewById<LinearLayout>(R.id.contents) != null) {
                TSnackbarBig.make(
                    findViewById<LinearLayout>(R.id.contents),
                    "分享失败", -1, 0
                )
                    .setBackgroundColor(ResUtils.getColor(R.color.colorToast))
                    .show()
            } else {
                ToastUtils.showShortToast("分享失败")
            }
        }
    }

    fun loginChange(isLogin: Boolean) {
        // Logged in shows the stored phone number passed through encodeMobile with the orange
        // avatar; logged out hides it, shows the login button and uses the grey avatar.
        if (isLogin) {
            findViewById<TextView>(R.id.tv_user_top_phone).text =
                JkxStringUtils.encodeMobile(JkxSP.getInstance().sp.getString(UserPreference.SP_PHONE))
            findViewById<TextView>(R.id.tv_user_top_phone).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_login).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_user_top_img).setImageResource(R.drawable.ic_user_top_orange)
        } else {
            findViewById<TextView>(R.id.tv_user_top_phone).visibility = View.GONE
            findViewById<TextView>(R.id.tv_login).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_user_top_img).setImageResource(R.drawable.ic_user_top_gary)
        }
    }

    override fun onResponseBanner(isSuccess: Boolean, list: List<BannerEntity>?) {

    }

    override fun onResponseAdsData(isSuccess: Boolean, bannerBean: AdsBannerResponse?) {
        // Both ad keys are cleared first, so a failed, empty or pic-less response leaves no stale
        // ad behind.
        mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
        mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
        if (isSuccess) {
            val adsJson = mSpUtil.getString(UserPreference.LAUNCHER_ADS_JSON, "")
            mOldAdsInfo =
                JsonUtil.stringToObject(adsJson, AdsBannerResponse.DataBean.BannerListBean::class.java)
            // For a list [A(pic set), B], mFirstInfo becomes A and A's JSON is stored while the
            // path stays empty. For an empty list, getOrNull gives null, isEmpty(null) is true and
            // nothing is stored.
            val bannerList = bannerBean?.data?.bannerList
            if (bannerList != null) {
                mFirstInfo = bannerList.getOrNull(0)
                if (!TextUtils.isEmpty(mFirstInfo?.pic)) {
                    mSpUtil.put(
                        UserPreference.LAUNCHER_ADS_JSON,
                        JsonUtil.objectToString(mFirstInfo)
                    )
                }
            } else {
                mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
                mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
            }
        } else {
            mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
            mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
        }
    }

    override fun onResponseGetImage(isSuccess: Boolean, data: Bitmap?) {
        // The keys are cleared again here, so the JSON from onResponseAdsData survives only if
        // saveAds succeeds and writes it back next to a path.
        mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
        mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
        if (isSuccess) {
            if (data != null) {
                // A null bitmap, like a failed call, leaves both keys empty.
                saveAds(data)
            } else {
                mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
                mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
            }
        } else {
            mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, "")
            mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, "")
        }
    }

    private fun saveAds(bitmap: Bitmap) {
        try {
            // The image goes into the FileDownloader default root, and the directory is created
            // when it is missing.
            val dir = FileDownloadUtils.getDefaultSaveRootPath()
            val baseDir = File(dir)
            if (!baseDir.exists()) {
                baseDir.mkdirs()
            }
            // The name uses the thread's CPU time, not the wall clock, and append=false truncates
            // any existing file with the same name.
            val file = File(dir, "mBannerImages" + SystemClock.currentThreadTimeMillis())
            if (!file.exists()) {
                file.createNewFile()
            }
            var fos = FileOutputStream(file, false)
            // PNG is lossless, so Bitmap.compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            mSaveDir = file.path
            // Both keys are written before the stream is flushed and closed, and an exception
            // after this point is only printed.
            mSpUtil.put(UserPreference.LAUNCHER_ADS_JSON, JsonUtil.objectToString(mFirstInfo))
            mSpUtil.put(UserPreference.LAUNCHER_ADS_PATH, mSaveDir)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPhoneDetectionData(isSuccess: Boolean, data: PhoneDetectionResponse?) {
        // A successful detection shows the phone-detection row, and a failed one hides it and
        // clears the stored detection device id and name.
        if (isSuccess) {
            findViewById<LinearLayout>(R.id.ll_user_bottom8).visibility = View.VISIBLE
        } else {
            SPUtils.getInstance().put(UserPreference.PHONE_DETECTION_DEVICEID, "")
            SPUtils.getInstance().put(UserPreference.PHONE_DETECTION_DEVICENAME, "")
            findViewById<LinearLayout>(R.id.ll_user_bottom8).visibility = View.GONE
        }
    }

    fun openDialog() {
        // Builds a popup that loads a fixed customer-service image, with icon_dialog_default used
        // by the loader's Options.
        val popupDialog: PopupDialog =
            PopupDialog(activity, R.layout.dialog_banner2, true)
        LoaderFactory.getLoader().loadNet(
            popupDialog.findViewById(R.id.mBannerDialogImageX2),
            "http://res.images.example/appresources/images/kefu/wx-cservice.png",
            Options(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, 2)
        )
        // Tapping the image, the cross or the cancel text closes the popup.
        popupDialog.findViewById<ImageView>(R.id.mBannerDialogImageX2).setOnClickListener {
            popupDialog.dismiss()
        }
        popupDialog.findViewById<ImageView>(R.id.mIvDialogBannerCross2).setOnClickListener {
            popupDialog.dismiss()
        }
        popupDialog.findViewById<TextView>(R.id.mSheetDialogCancle2).setOnClickListener {
            popupDialog.dismiss()
        }
        popupDialog.findViewById<TextView>(R.id.mSheetDialogSave).setOnClickListener {
            // Saving first asks for storage permission, and a denial does nothing.
            PermissionUtils.permission(
                PermissionConstants.STORAGE
            ).callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    // The download runs on a new plain thread so the network fetch stays off the
                    // main thread, and the popup is handed to UserUtils.url2bitmap.
                    Thread(Runnable {
                        UserUtils.url2bitmap(
                            "http://res.images.example/appresources/images/kefu/wx-cservice.png",
                            baseActivity, popupDialog
                        )
                    }).start()
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {
                }
            })
                .request()

        }
        popupDialog.show()
    }

}
