/*
 * Builds the profile tab hosted in MainActivity. On view creation it asks the presenter for
 * profile data, menu entries, banners and an image grid, then fills a five-column menu grid, a
 * two-column image grid and an auto-playing banner as the IMainUserContract.View callbacks arrive.
 * The header text follows the SP_IS_LOGIN flag in JkxSP and is re-read in onStart, loginChange and
 * loginRefresh. Taps route through ARouter paths, to LoginActivity followed by initLogin when not
 * logged in, or to the customer-service sheet built by open(). The fields list, showList and
 * isOpen hold the full menu, the slice bound to the adapter and the expand state, and both the
 * switcher and onResponseMenus rebuild showList from list.
 */
package com.jaltevia.android.webApp.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.common.ui.widget.window.PopupDialog
import com.company.common.utils.loader.LoaderFactory
import com.company.common.utils.loader.Options
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientFragment
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.IMainUserContract
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserWxRespons
import com.jaltevia.android.webApp.mvp.model.response.BannerData
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.PhoneDetectionResponse
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean
import com.jaltevia.android.webApp.mvp.presenter.MainUserPresenter
import com.jaltevia.android.webApp.network.okhttp.util.LogUtils
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.ui.activity.LoginActivity
import com.jaltevia.android.webApp.ui.activity.MainActivity
import com.jaltevia.android.webApp.ui.activity.SettingActivity
import com.jaltevia.android.webApp.ui.activity.phone.PhoneStartActivity
import com.jaltevia.android.webApp.ui.adapter.UserImgAdapter
import com.jaltevia.android.webApp.ui.adapter.UserMineAdapter
import com.jaltevia.android.webApp.ui.adapter.banner.CustomViewHolder
import com.jaltevia.android.webApp.ui.widget.banner.Transformer
import com.jaltevia.android.webApp.ui.widget.share.CommonEntity
import com.jaltevia.android.webApp.ui.widget.share.IosSheetDialog
import com.jaltevia.android.webApp.ui.widget.share.ShareDialog
import com.jaltevia.android.webApp.utils.JkxStringUtils
import com.jaltevia.android.webApp.utils.UserUtils
import com.jaltevia.android.webApp.utils.homeUtils.HomeUtils
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseMvpJkxClientFragment<IMainUserContract.View, MainUserPresenter>(),
        IMainUserContract.View {
    // Supplies the presenter that the base MVP fragment binds to this view, creating a new
    // MainUserPresenter on each call.
    override fun createPresenter(): MainUserPresenter {
        return MainUserPresenter()
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so light status-bar mode is set again whenever this tab comes back
        // into view.
        StatusBarUtil.setLightMode(activity)
    }
    override fun getContentView(): Int {
        return R.layout.fragment_mine
    }
    override fun initView(rootView: View?) {
        // Order matters: initListener dereferences adapter and mImgAdapter with !!, and initData
        // is where both are created.
        initData()
        initListener()
    }
    private var adapter: UserMineAdapter? = null
    // list is the full menu as last loaded. showList is the subset currently given to the adapter,
    // and item-click positions index into it.
    private var list: ArrayList<UserItemBean>? = null
    private var showList: ArrayList<UserItemBean>? = null

    // Banner entries produced by UserUtils.bannerList in onResponseBanner. The field stays null
    // until then, so banner taps that arrive earlier are ignored.
    private var mBannerList: ArrayList<BannerData>? = null
    // Expand state of the menu grid. It starts false, switcher_ll toggles it, and it is passed to
    // UserUtils.list whenever showList is rebuilt.
    private var isOpen = false
    private var mImgAdapter: UserImgAdapter? = null
    private fun initData() {
        // These requests are sent before the adapters below exist. Their results come back later
        // through the onResponse callbacks of IMainUserContract.View.
        mPresenter.requestMineData()
        mPresenter.requestMenusData()
        mPresenter.requestBannerImg()
        mPresenter.requestImg()
        //头像加载
        val options = RequestOptions()
        // The error and placeholder images are the same default head drawable, so that image shows
        // both while loading and after a failed load.
        options.error(R.drawable.i_my_head)
        options.placeholder(R.drawable.i_my_head)
        Glide.with(this).load("").apply(options).into(head_img)
        //功能列表初始化
        adapter = UserMineAdapter()
        // Five columns make one row of five items. onResponseMenus uses the same threshold and
        // shows the expand switcher once there are more than five items.
        recycles.layoutManager = GridLayoutManager(context,5)
        // A local default menu from UserUtils.userList is shown until onResponseMenus replaces it.
        // At this point list and showList refer to the same list object.
        list = UserUtils.userList()
        showList = list
        adapter!!.setNewData(list)
        recycles.adapter = adapter
        // The down arrow matches the initial collapsed state, isOpen = false.
        switcher_img.setBackgroundResource(R.drawable.ic_o_down)

        //图片列表初始化
        mImgAdapter = UserImgAdapter()
        recycleview.layoutManager = GridLayoutManager(context,2)
        recycleview.adapter = mImgAdapter
        // When logged in, the stored phone number is shown as masked by
        // JkxStringUtils.encodeMobile. Otherwise the login prompt text is shown. onStart,
        // loginChange and loginRefresh repeat this same check.
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
            head_name.setText(JkxStringUtils.encodeMobile(JkxSP.getInstance().sp.getString(UserPreference.SP_PHONE)))
        }else{
            head_name.setText("登录")
        }
    }
    private fun initListener() {
        head_img.setOnClickListener {
            //判断是否为登录状态
            if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                startActivity(SettingActivity::class.java)
            } else {
                // initLogin is called right after startActivity so that its
                // overridePendingTransition call can set the animation used for the login screen.
                startActivity(Intent(activity as MainActivity, LoginActivity::class.java))
                initLogin()
            }
        }
        head_name.setOnClickListener {
            if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                startActivity(SettingActivity::class.java)
            } else {
                startActivity(Intent(activity as MainActivity, LoginActivity::class.java))
                initLogin()
            }
        }
        setting.setOnClickListener {
            // Settings opens without a login check, unlike the header taps.
            startActivity(SettingActivity::class.java)
        }
        banner.setOnBannerClickListener { list, position ->
            if (mBannerList!=null){
                // position indexes mBannerList, the same list passed to setPages. An entry whose
                // openUrl is blank opens nothing.
                if (JkxStringUtils.isNotBlank(mBannerList!![position].openUrl)) {
                    ARouter.getInstance()
                            .build("/app/web_js")
                            .withString("url", mBannerList!![position].openUrl)
                            .navigation()
                }
            }
        }
        switcher_ll.setOnClickListener {
            // The toggle flips isOpen, swaps the arrow and rebuilds showList from the full list.
            // Later item clicks then index the new slice, which matches the adapter's positions.
            isOpen= !isOpen
            if (isOpen){
                switcher_img.setBackgroundResource(R.drawable.ic_o_up)
            }else{
                switcher_img.setBackgroundResource(R.drawable.ic_o_down)
            }
            showList = UserUtils.list(list, isOpen)
            adapter!!.setNewData(showList)
        }
        order.setOnClickListener {
            if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                ARouter.getInstance().
                        build("/app/web_js")
                        .withString("url", UserPreference.WEB_URL_ORDER_DETAIL)
                        .navigation()
            } else {
                var intent = Intent(activity as MainActivity, LoginActivity::class.java)
                // For orders, the login intent carries the order-detail URL as the "url" extra.
                // The coupon path below passes no extra.
                intent.putExtra("url", UserPreference.WEB_URL_ORDER_DETAIL)
                startActivity(intent)
                initLogin()
            }
        }
        coupon.setOnClickListener {
            if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                ARouter.getInstance().build("/app/mycoupon")
                        .navigation()
            } else {
                var intent = Intent(activity as MainActivity, LoginActivity::class.java)
                startActivity(intent)
                initLogin()
            }
        }
        tel.setOnClickListener {
            open()
        }
        adapter!!.setOnItemClickListener { _adapter, view, position ->
            when(showList!![position].id.toInt()){
                // Ids 1 and 3 repeat the order and coupon button logic, including the login
                // fallback. Ids 2, 7 and 8 open the customer-service sheet.
                1 -> {
                    //判断是否为登录状态
                    if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                        ARouter.getInstance().
                                build("/app/web_js")
                                .withString("url", UserPreference.WEB_URL_ORDER_DETAIL)
                                .navigation()
                    } else {
                        var intent = Intent(activity as MainActivity, LoginActivity::class.java)
                        intent.putExtra("url", UserPreference.WEB_URL_ORDER_DETAIL)
                        startActivity(intent)
                        initLogin()
                    }
                }
                2 -> {
                    open()
                }
                3 -> {
                    if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
                        ARouter.getInstance().build("/app/mycoupon")
                                .navigation()
                    } else {
                        var intent = Intent(activity as MainActivity, LoginActivity::class.java)
                        startActivity(intent)
                        initLogin()
                    }
                }
                4 -> {
                    ARouter.getInstance().build("/app/keep")
                            .navigation()
                }
                6 -> {
                    ARouter.getInstance().
                            build("/app/web_js")
                            .withString("url", " https://m.repairshop.example/award/")
                            .navigation()
                }
                7 -> {
                    open()
                }
                8 -> {
                    open()
                }
                9->{
                    // Id 9 starts PhoneStartActivity and immediately overrides the transition with
                    // a bottom slide-in.
                    var intent = Intent(activity as MainActivity, PhoneStartActivity::class.java)
                    startActivity(intent)
                    (activity as MainActivity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.bottom_slient)
                }
                10 -> {
                    val shareDialog = ShareDialog(activity as MainActivity)
                    // Id 10 opens the share dialog with mode argument 1.
                    shareDialog.showDialog(1)
                }
                11 -> {
                    val uri: Uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
                    val intent2 = Intent(Intent.ACTION_VIEW, uri)
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Without an app store nothing opens.
                    try {
                        startActivity(intent2)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                else -> {

                }
            }
        }
        mImgAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AdsBannerResponse.DataBean.BannerListBean
            if(bean.url.contains("jkx://")){
                HomeUtils.openARouter(context,bean.url)
            }else{
                ARouter.getInstance()
                        .build("/app/web_js")
                        .withString("url", bean.url)
                        .navigation()
            }
        }
    }
    /**
     * app版本更新
     */
    override fun onResponseAppVersion(isSuccess: Boolean, data: AppVersionResponse?) {
        TODO("Not yet implemented")
    }
    /**
     * banner
     */
    override fun onResponseBanner(isSuccess: Boolean, list: List<BannerEntity>?) {
        // isSuccess is not checked here: whatever UserUtils.bannerList returns replaces
        // mBannerList. The banner then auto-plays, changing page every 5000 ms with the ScaleRight
        // transition.
        mBannerList = UserUtils.bannerList(list)
        banner.setAutoPlay(true)
                .setDelayTime(5000)
                .setBannerAnimation(Transformer.ScaleRight)
                .setPages(mBannerList, CustomViewHolder())
                .start()
    }
    /**
     * 获取广告图片
     */
    override fun onResponseAdsData(isSuccess: Boolean, data: AdsBannerResponse?) {
    }
    /**
     * 分享图片获取
     */
    override fun onResponseGetImage(isSuccess: Boolean, data: Bitmap?) {
    }

    override fun onResponsePhone(isSuccess: Boolean, data: String?) {
    }

    override fun onResponseOrderCount(isSuccess: Boolean, data: AppraiseUserWxRespons?) {
        TODO("Not yet implemented")
    }
    override fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons?) {
    }

    override fun onResponseMineData(isSuccess: Boolean, data: AdsBannerResponse?) {
        // Only logs the response as JSON and changes no UI.
        LogUtils.e("--onResponseMineData-->",Gson().toJson(data))
    }
    override fun onResponseMenus(isSuccess: Boolean, detail: ArrayList<UserItemBean>?) {
        LogUtils.e("--onResponseMenus-->",Gson().toJson(detail))
        // On success the server menu becomes the full list, is cached as JSON under
        // "mine_data_tos" with SPUtils, and is sliced again with the current isOpen. For example,
        // 8 items exceed 5, so the switcher is made visible. With 5 or fewer items its visibility
        // is left as it was.
        if (isSuccess) {
            list = detail
            SPUtils.getInstance().put("mine_data_tos",Gson().toJson(list))
            showList = UserUtils.list(list, isOpen)
            adapter!!.setNewData(showList)
            if (list != null && list!!.size > 5){
                switcher_ll.visibility = View.VISIBLE
            }
        }
    }
    override fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?) {
        LogUtils.e("--onResponseMineImg-->",Gson().toJson(data))
        // The safe-call chain yields null when data or its bannerList is missing, and in that case
        // the image grid keeps its current items.
        var dataList = data?.data?.bannerList
        if (isSuccess&&dataList!=null) {
         mImgAdapter!!.setNewData(dataList)
        }
    }
    /**
     * 电话检测
     */
    override fun onPhoneDetectionData(isSuccess: Boolean, data: PhoneDetectionResponse?) {
    }
    /**
     * 分享回调
     */
    fun showShareResult(isSuccess: Boolean) {
    }
    override fun onStart() {
        super.onStart()
        // Re-read on every start, so the header reflects login changes made in LoginActivity or
        // SettingActivity after returning.
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
            head_name.setText(JkxStringUtils.encodeMobile(JkxSP.getInstance().sp.getString(UserPreference.SP_PHONE)))
        }else{
            head_name.setText("登录")
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    @SuppressLint("WrongConstant")
    private fun initLogin() {
        // READ_PHONE_STATE is requested. On grant, the transition is a bottom slide-in when
        // JVerificationInterface reports that verification is unavailable, and no animation
        // otherwise. On denial, the slide-in is used.
        PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE)
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: List<String>) {
                        if (!JVerificationInterface.checkVerifyEnable(activity)) {
                            (activity as MainActivity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.bottom_slient)
                        } else {
                            (activity as MainActivity).overridePendingTransition(0, 0)//无切换动画直接切换
                        }
                    }

                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                        (activity as MainActivity).overridePendingTransition(R.anim.activity_bottom_in, R.anim.bottom_slient)
                    }
                }).request()
    }

    @SuppressLint("WrongConstant")
    private fun openDialog() {
        // Shows a popup image for customer service. The image, the cross and the cancel text each
        // dismiss it.
        val dialog = PopupDialog(activity, R.layout.dialog_banner2, true)
        val options = Options(R.drawable.icon_dialog_default, R.drawable.icon_dialog_default, 2)
        LoaderFactory.getLoader().loadNet(dialog.findViewById(R.id.mBannerDialogImageX2), "http://rs.imagehost.example/appresources/images/kefu/wx-cservice.png", options)
        dialog.findViewById<ImageView>(R.id.mBannerDialogImageX2).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<ImageView>(R.id.mIvDialogBannerCross2).setOnClickListener{
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.mSheetDialogCancle2).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.mSheetDialogSave).setOnClickListener {
            // Saving first requests the storage permission group. On grant, the fully qualified
            // homeUtils.UserUtils (not the imported utils.UserUtils) fetches the image on a new
            // thread and receives the dialog as well. Denial does nothing.
            PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    Thread(Runnable {
                        com.jaltevia.android.webApp.utils.homeUtils.UserUtils.url2bitmap("http://rs.imagehost.example/appresources/images/kefu/wx-cservice.png", baseActivity, dialog)
                    }).start()
                }
                override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {

                }
            }).request()
        }
        dialog.show()
    }
    fun loginChange(isLogin: Boolean) {
        // loginChange and loginRefresh are public and repeat the header update from onStart. Both
        // decide from the stored SP_IS_LOGIN flag.
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
            head_name.setText(JkxStringUtils.encodeMobile(JkxSP.getInstance().sp.getString(UserPreference.SP_PHONE)))
        }else{
            head_name.setText("登录")
        }
    }
    fun loginRefresh() {
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN, false)) {
            head_name.setText(JkxStringUtils.encodeMobile(JkxSP.getInstance().sp.getString(UserPreference.SP_PHONE)))
        }else{
            head_name.setText("登录")
        }
    }
    private fun open() {
        // The sheet items come from homeUtils.UserUtils.getUserSheetList and are matched by their
        // exact name text. An item whose name matches none of the three labels does nothing when
        // tapped.
        val dialog: IosSheetDialog = IosSheetDialog(context).setDialogCancelable(true).setNegativeButton("取消") { }
        dialog.setSheetList(com.jaltevia.android.webApp.utils.homeUtils.UserUtils.getUserSheetList(), object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val entity = adapter.data[position] as CommonEntity
                when (entity.name) {
                    "在线客服" -> {
                        ARouter.getInstance()
                                .build("/app/web_js")
                                .withString("url", UserPreference.URL_HOME_ONLINE_CUSTOMER)
                                .navigation()
                    }
                    "电话客服" -> {
                        // The number comes from SPUtils under HELP_PHONE_SP, falling back to
                        // UserPreference.HELP_PHONE. ACTION_DIAL only fills in the dialer and does
                        // not place the call.
                        var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SPUtils.getInstance().getString(UserPreference.HELP_PHONE_SP, UserPreference.HELP_PHONE)))
                        startActivity(intent)
                    }
                    "微信客服" -> {
                        val api = WXAPIFactory.createWXAPI(context, UserPreference.WEIXIN_APPID)
                        // The customer-service chat request is sent only when the installed
                        // client's API level supports it. Otherwise openDialog shows the image
                        // popup instead.
                        if (api.wxAppSupportAPI >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                            val req = WXOpenCustomerServiceChat.Req()
                            req.corpId = UserPreference.WEIXIN_COMPANY_APPID //企业ID
                            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID" // 客服URL
                            api.sendReq(req)
                        } else {
                            openDialog()
                        }
                    }
                }
            }
        }).show()
    }
}
