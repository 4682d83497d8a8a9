/*
 * Runs the home screen: it builds a list with a fixed set of rows, loads several datasets through
 * the presenter and fades a status-bar overlay as the list is pulled or scrolled. initView wires
 * pull-to-refresh, the list and the scroll listener, then calls getData. Each successful response
 * is turned into JSON and stored in JkxSP under its own key by setData, which redraws the list
 * only when the stored JSON changed. The banner response ends every refresh and sets
 * isNetworkError, which the status-bar callbacks read. The version and popup-ad responses act at
 * once, and the delayed batch is disposed in onDestroy.
 */
package com.jaltevia.android.webApp.ui.fragment

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.company.common.base.BaseActivity
import com.company.common.ui.widget.window.PopupDialog
import com.company.common.utils.JsonUtil
import com.company.common.utils.LogUtils
import com.company.common.utils.ResUtils
import com.company.common.utils.loader.LoaderFactory
import com.company.common.utils.loader.Options
import com.jaeger.library.StatusBarUtil
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientFragment
import com.jaltevia.android.webApp.bean.HomeBean
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.IMainHomeContract
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseCountResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseGoodResponse
import com.jaltevia.android.webApp.mvp.model.response.HomePageResponse
import com.jaltevia.android.webApp.mvp.model.response.LocationApiResponse
import com.jaltevia.android.webApp.mvp.model.response.TimeStampBean
import com.jaltevia.android.webApp.mvp.presenter.MainHomePresenter
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.ui.activity.MainActivity
import com.jaltevia.android.webApp.ui.adapter.HomeMultiAdapter
import com.jaltevia.android.webApp.ui.widget.status.NetworkErrorStatus
import com.jaltevia.android.webApp.utils.AppUpdateUtils
import com.jaltevia.android.webApp.utils.JkxStringUtils
import com.jaltevia.android.webApp.utils.homeUtils.HomeUtils
import com.jaltevia.android.webApp.utils.refresh.OnRefresh
import com.jaltevia.android.webApp.utils.refresh.PullRefreshUtil
import com.jaltevia.android.webApp.utils.refresh.RefreshHead2
import `in`.srain.cube.views.ptr.PtrFrameLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_main_home.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * 说明: 首页
 */
class MainHomeFragment : BaseMvpJkxClientFragment<IMainHomeContract.View, MainHomePresenter>(), IMainHomeContract.View {

    /**
     * Created in initRecyclerView before getData sends any request, so the non-null assertions in
     * setData hold for the responses to those requests.
     */
    private var mHomeAdapter: HomeMultiAdapter? = null

    /**
     * Written only by onResponseBannerData: true after a failed banner request, false after a
     * successful one. While it is true, the pull callback leaves the status bar alone.
     */
    private var isNetworkError = false
    /**
     * The subscription for the delayed second batch in getData, kept so onDestroy can stop it.
     */
    private var mDisposable: Disposable? = null

    override fun getContentView(): Int {
        return R.layout.fragment_main_home
    }

    override fun createPresenter(): MainHomePresenter {
        return MainHomePresenter()
    }

    /**
     * The order matters: initRecyclerView must set the layout manager before the scroll listener
     * casts it, and getData runs last so the adapter exists when responses arrive.
     */
    override fun initView(rootView: View) {

        // The pull distance in pixels over which the status-bar overlay fades during
        // pull-to-refresh.
        val statusBarHeight = ConvertUtils.dp2px(25f)
        mPflMainHome.disableWhenHorizontalMove(true)
        PullRefreshUtil.getInstance().refreshJKXHeader(activity as BaseActivity, mPflMainHome!!, object : OnRefresh() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                refreshData()
            }
        }, false, object : RefreshHead2.IOnChangeStatusBar {
            override fun onChangeStatusBar(currentPos: Int) {
                //拉取动画改变值
                if ((activity as MainActivity).isSetStatusBar && !isNetworkError) {
                    // With h = statusBarHeight, say 50: pos 10 gives alpha 0 and dark mode, pos 30
                    // gives alpha 0.6 and light mode, and pos 60 or -1 returns with nothing
                    // changed.
                    if (statusBarHeight / 2 > currentPos || statusBarHeight < currentPos) {
                        // Inside the outer branch, this returns for pos at or above h/2 (which
                        // includes pos above h) and for negative pos. That leaves 0 to h/2 - 1 for
                        // the dark case.
                        if (statusBarHeight / 2 - 1 < currentPos || currentPos < 0) {
                            return
                        }
                        mHomeStatusBar.alpha = 0f
                        StatusBarUtil.setDarkMode(activity)
                        (activity as MainActivity).isSetHomeDark = true
                    } else {
                        mHomeStatusBar.alpha = currentPos * 1f / statusBarHeight
                        StatusBarUtil.setLightMode(activity)
                        (activity as MainActivity).isSetHomeDark = false
                    }
                }
            }
        })

        initRecyclerView()

        // The scroll listener is attached only if the activity flag is set and there was no error
        // when the view was built. Otherwise the overlay keeps the visibility it has in the
        // layout.
        if ((activity as MainActivity).isSetStatusBar && !isNetworkError) {
            mHomeStatusBar.visibility = View.VISIBLE
            mHomeRecyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    //获取可视的第一个view
                    val firstPosition = (mHomeRecyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val topView: View = (mHomeRecyclerView.layoutManager as LinearLayoutManager).findViewByPosition(firstPosition)!!

                    //获取与该view的顶部的偏移量
                    val top = topView.height * firstPosition - topView.top
                    val bannerHeight = ResUtils.getDimensionPixelSize(R.dimen.main_banner_height)
                    // With bannerHeight b = 400: top 100 gives alpha 0.25 and dark mode, top 300
                    // gives 0.75 and light mode, top 0 gives alpha 0, and top 500 gives alpha 1
                    // with the mode unchanged. A negative top changes nothing.
                    if (1 > top || bannerHeight / 2 < top) {
                        if (bannerHeight / 2 > top || bannerHeight < top) {
                            if (top == 0) {
                                mHomeStatusBar.alpha = 0f
                            } else if (top >= bannerHeight) {
                                mHomeStatusBar.alpha = 1f
                            }
                        } else {
                            mHomeStatusBar.alpha = top * 1f / bannerHeight
                            StatusBarUtil.setLightMode(activity)
                            (activity as MainActivity).isSetHomeDark = false
                        }
                    } else {
                        mHomeStatusBar.alpha = top * 1f / bannerHeight
                        StatusBarUtil.setDarkMode(activity)
                        (activity as MainActivity).isSetHomeDark = true
                    }
                }
            })
        }
        getData()
    }

    /**
     * Called from initView and from the retry click on the network error status. Unlike
     * refreshData, it also requests the page data and holds the appraise list and the version
     * check back by one second.
     */
    private fun getData() {
        mPresenter.requestBannerInfo()
        mPresenter.requestZTInfo()
        mPresenter.requestTGInfo()
        mPresenter.requestAppraiseCount()
        mPresenter.requestPopuAds()
        mPresenter.requestPageData()
        // Emits 1 at 0 s and 0 at 1 s, then stops after two values, so the requests below run
        // once, about one second after the first batch, on an io thread, unless the fragment is
        // destroyed first.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map { l ->
            1 - l.toInt()
        }.take(2).subscribe { t ->
            if (t != null && t == 0) {
                mPresenter.requestAppraiseListGood()
                mPresenter.requestAppVersion()
                PermissionUtils.permission("android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION").callback(object : PermissionUtils.FullCallback {

                    override fun onGranted(permissionsGranted: MutableList<String>) {
                    }

                    override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                    }
                }).request()
            }
        }
    }

    /**
     * The pull-to-refresh path. It sends every request at once, including the appraise list and
     * version, but not requestPageData. The refresh header is completed in onResponseBannerData.
     */
    fun refreshData() {
        mPresenter.requestBannerInfo()
        mPresenter.requestZTInfo()
        mPresenter.requestTGInfo()
        mPresenter.requestAppraiseCount()
        mPresenter.requestAppraiseListGood()
        mPresenter.requestAppVersion()
        mPresenter.requestPopuAds()
    }

    /**
     * The rows are fixed here: seven HomeBean entries in display order, with 15 second. Responses
     * never add or remove rows. They only make setData call notifyDataSetChanged.
     */
    private fun initRecyclerView() {
        val list = ArrayList<HomeBean>()
        list.add(HomeBean(1, "1"))
        list.add(HomeBean(15, "15"))
        list.add(HomeBean(2, "2"))
        list.add(HomeBean(3, "3"))
        list.add(HomeBean(4, "4"))
        list.add(HomeBean(5, "5"))
        list.add(HomeBean(6, "6"))
        mHomeAdapter = HomeMultiAdapter(activity, list)
        mHomeRecyclerView.setHasFixedSize(true)
        mHomeRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        mHomeRecyclerView.adapter = mHomeAdapter
        OverScrollDecoratorHelper.setUpOverScroll(mHomeRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
    }

    var isLoad = false

    /**
     * Completes the pull-to-refresh on success and on failure alike, since both refreshData and
     * getData request the banner.
     */
    override fun onResponseBannerData(isSuccess: Boolean, data: AdsBannerResponse?) {
        // The synthetic view lookup gives null when the fragment has no view, so this check skips
        // refreshComplete once the layout is gone.
        if (mPflMainHome != null) {
            mPflMainHome.refreshComplete()
        }
        if (isSuccess) {
            this.isNetworkError = false
            hideStatus(mPflMainHome)
            setData(UserPreference.ADS_BANNER_ANDROID_KEY_VALUE, data)
        } else {
            this.isNetworkError = true
            // Retrying runs getData, the full first-load sequence, not refreshData.
            showStatus(mPflMainHome, NetworkErrorStatus(activity as MainActivity, View.OnClickListener { getData() }))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtil.setLightMode(activity)
            }
        }
    }

    /**
     * This handler and the next three ignore a failure, so the JSON already stored under their
     * keys stays as it was.
     */
    override fun onResponseZTData(isSuccess: Boolean, data: AdsBannerResponse?) {
        if (isSuccess) {
            setData(UserPreference.ADS_ZT_ANDROID_KEY_VALUE, data)
        }
    }

    override fun onResponseTGData(isSuccess: Boolean, data: AdsBannerResponse?) {
        if (isSuccess) {
            setData(UserPreference.ADS_TG_ANDROID_KEY_VALUE, data)
        }
    }

    override fun onResponseAppraiseListGoodData(isSuccess: Boolean, data: AppraiseGoodResponse?) {
        if (isSuccess) {
            setData(UserPreference.APPRAISE_GOOD, data)
        }
    }

    override fun onResponseAppraiseCountData(isSuccess: Boolean, data: AppraiseCountResponse?) {
        if (isSuccess) {
            setData(UserPreference.APPRAISE_COUNT, data)
        }
    }

    override fun onResponseAppVersion(isSuccess: Boolean, data: AppVersionResponse?) {
        if (isSuccess && data != null) {
            //判断是否可以更新
            val isCanUpdate = AppUpdateUtils.newInstance().isCanUpdateApp(data.data.version.vid, activity as MainActivity)
            // The flag is stored whether or not an update is available, so a later run never sees
            // a stale true after a version that needs no update.
            JkxSP.getInstance().getSP().put(UserPreference.SP_IS_SHOW_UPDATE, isCanUpdate)
            if (isCanUpdate) {
                // For type "0", the server vid is saved only while no value is stored under
                // SP_NET_APP_VERSION. An already saved vid is never replaced here.
                if (data.data.version.type.equals("0")) {
                    val netAppVersion = JkxSP.getInstance().getSP().getString(UserPreference.SP_NET_APP_VERSION)
                    if (netAppVersion.isNullOrEmpty() && netAppVersion != data.data.version.vid) {
                        JkxSP.getInstance().getSP().put(UserPreference.SP_NET_APP_VERSION, data.data.version.vid)
                    }
                } else if (data.data.version.type.equals("1")) {
                    // Integer.parseInt throws NumberFormatException if min_vid is not a number.
                    // For example, installed code 12 with min_vid "12" calls updateApp, while
                    // min_vid "11" skips it.
                    if (AppUtils.getAppVersionCode() > Integer.parseInt(data.data.version.min_vid)) {
                    } else {
                        AppUpdateUtils.newInstance().updateApp(activity as MainActivity, data.data.version.vid, true, data.data.version.intro, data.data.version.url)
                    }
                }
            }
        }
    }

    /**
     * If the first ad's list is non-empty, every branch shows the dialog. POP_ADS_VERSION is
     * rewritten unless it already equals that ad's version: saved "3" and incoming "4" shows the
     * ad and stores "4", then the next "4" only shows it. A null data or data.data throws at the
     * assertion.
     */
    override fun onResponsePopuAds(isSuccess: Boolean, data: AdsBannerResponse?) {
        if (isSuccess) {
            val adsVersion = JkxSP.getInstance().getSP().getString(UserPreference.POP_ADS_VERSION, "")
            if (data?.data!!.bannerList != null && data?.data!!.bannerList.size > 0) {
                val bannerVersion = data?.data!!.bannerList[0].version
                if (!bannerVersion.isNullOrEmpty()) {
                    if (adsVersion == bannerVersion) {
                        showPopAds(data)
                    } else {
                        //显示广告 替换广告
                        showPopAds(data)
                        JkxSP.getInstance().getSP().put(UserPreference.POP_ADS_VERSION, bannerVersion)
                    }
                } else {
                    showPopAds(data)
                    JkxSP.getInstance().getSP().put(UserPreference.POP_ADS_VERSION, bannerVersion)
                }
            }
        }
    }

    /** The first popup ad over the tab: a tap opens its link as the list's ads do, the cross closes it. */
    private fun showPopAds(data: AdsBannerResponse?) {
        // An empty or missing list returns before any dialog is built.
        val ad = data?.data?.bannerList?.firstOrNull() ?: return
        val dialog = PopupDialog(activity, R.layout.dialog_pop_ads, true)
        val image = dialog.findViewById<ImageView>(R.id.mIvPopAds)
        LoaderFactory.getLoader().loadNet(image, ad.pic, Options(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, 2))
        image.setOnClickListener {
            // The dialog is dismissed before the link opens, so it does not stay over whatever
            // openAdUrl shows.
            dialog.dismiss()
            HomeUtils.openAdUrl(activity, ad.url)
        }
        dialog.findViewById<ImageView>(R.id.mIvPopAdsCross).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }


    /**
     * 数据比较
     */
    private fun setData(key: String, data: ApiResponse?) {
        // A missing key reads as "", which counts as no saved data. In that case the JSON is
        // stored and the list redrawn. Identical JSON only logs and skips the redraw, and
        // different JSON is stored and redrawn.
        val savedJson = JkxSP.getInstance().getSP().getString(key, "")
        if (!savedJson.isNullOrEmpty()) {
            if (savedJson == JsonUtil.objectToString(data)) {
                LogUtils.d("数据没变")
            } else {
                LogUtils.d("数据变了")
                if (key == UserPreference.APPRAISE_GOOD) {
                    // The cast holds because only onResponseAppraiseListGoodData passes
                    // APPRAISE_GOOD. In this branch the raw JSON is stored before initGoodData
                    // rewrites the object.
                    val goodResponse = data as AppraiseGoodResponse
                    JkxSP.getInstance().getSP().put(key, JsonUtil.objectToString(data))
                    initGoodData(goodResponse)
                } else {
                    JkxSP.getInstance().getSP().put(key, JsonUtil.objectToString(data))
                }
                // Redraws all seven rows, since this method has no mapping from a key to a row.
                mHomeAdapter!!.notifyDataSetChanged()
            }
        } else {
            if (key == UserPreference.APPRAISE_GOOD) {
                // Here initGoodData runs first, so the JSON stored under APPRAISE_GOOD already
                // holds the rewritten fields.
                initGoodData(data as AppraiseGoodResponse)
                JkxSP.getInstance().getSP().put(key, JsonUtil.objectToString(data))
            } else {
                JkxSP.getInstance().getSP().put(key, JsonUtil.objectToString(data))
            }
            mHomeAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Replaces empty names, contents and titles with "", masks non-empty mobiles, and keeps only
     * the second space-separated word of cityName, e.g. "A B C" becomes "B"; a city with no space
     * is kept whole.
     */
    fun initGoodData(goodResponse: AppraiseGoodResponse) {
        LogUtils.d("initGoodData")
        // Each detail entry is changed in place, so callers holding the response see the new
        // values.
        goodResponse.data.detail.forEach { e ->
            //用户名
            val userName = e.user.userName
            LogUtils.d("userName" + e.user.userName)
            if (TextUtils.isEmpty(userName)) {
                e.user.userName = ""
            }
            //手机号
            val phone = e.user.mobile
            LogUtils.d("mobile" + e.user.mobile)
            if (!TextUtils.isEmpty(phone)) {
                e.user.mobile = JkxStringUtils.encodeMobile(phone)
            } else {
                e.user.mobile = ""
            }

            //地址
            val address = e.user.cityName
            LogUtils.d("address" + e.user.cityName)
            if (!TextUtils.isEmpty(address)) {
                // Splitting on a single space means "A  B" with two spaces gives ["A", "", "B"],
                // and the city becomes "".
                val split = address.split(" ".toRegex())
                // A name without a space is the city word itself.
                LogUtils.d("address" + split.getOrElse(1) { address })
                e.user.cityName = split.getOrElse(1) { address }
            } else {
                e.user.cityName = ""
            }
            if (TextUtils.isEmpty(e.appraise.content)) {
                e.appraise.content = ""
            }

            if (TextUtils.isEmpty(e.title)) {
                e.title = ""
            }
            // This write sits inside the loop, so it runs once per entry and the last write holds
            // every entry. With no entries, nothing is stored under APPRAISE_GOOD_MY.
            JkxSP.getInstance().getSP().put(UserPreference.APPRAISE_GOOD_MY, JsonUtil.objectToString(goodResponse))
        }
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a pending delayed batch from calling the
        // presenter after the fragment is gone.
        mDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * These three contract callbacks have empty bodies, so location, home page and timestamp
     * results change nothing on this screen.
     */
    override fun onLocationCityData(isSuccess: Boolean, data: LocationApiResponse?) {
    }

    override fun onResponseHomePage(isSuccess: Boolean, data: HomePageResponse?) {
    }

    override fun onTimeStampData(isSuccess: Boolean, data: TimeStampBean?) {
    }

}
