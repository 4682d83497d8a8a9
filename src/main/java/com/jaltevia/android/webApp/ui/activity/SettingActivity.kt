/*
 * Builds the settings screen from stored preferences and wires its rows to navigation, dialogs and
 * logout. In onCreate, JkxSP flags for a pending update and for login set the visibility of the
 * red dot, the account deletion row and the logout button. Row clicks open web pages on the
 * "/app/web_js" route through ARouter, start AppInfoActivity, or show dialogs. Logging out clears
 * the login info and reads the login flag again, and the screen reacts only when that flag has
 * become false.
 */
package com.jaltevia.android.webApp.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.company.common.ui.widget.window.IosPopupDialog
import com.company.common.ui.widget.window.IosPopupPhoneDialog
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.event.LoginEvent
import com.jaltevia.android.webApp.mvp.contract.ISettingContract
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.presenter.SettingPresenter
import com.jaltevia.android.webApp.sp.JkxSP

import kotlinx.android.synthetic.main.activity_setting.*

import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 设置
 */
@Route(path = "/app/setting")
class SettingActivity : BaseMvpJkxClientActivity<ISettingContract.View, SettingPresenter>(), ISettingContract.View {
    override fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?) {
    }


    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the synthetic view properties used below look up
        // views in this content view.
        setContentView(R.layout.activity_setting)
        //6.0以上显示状态栏占位并设置高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar spacer is shown and sized only on API 23 and above; on older versions
            // it keeps whatever visibility the layout gives it.
            tvStatusBar.visibility = View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
        //初始化标题栏
        SimpleTitleBarBuilder.attach(this)
                .setTitleText("设置")
                .setLeftClickAsBack()
        //更新小红点显示/隐藏
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_SHOW_UPDATE, false))
            // The default of false keeps the red dot hidden when the key was never stored, and
            // INVISIBLE keeps its space in the row, unlike the GONE used for the login-dependent
            // views.
            iv_setting_red_point.visibility = View.VISIBLE
        else iv_setting_red_point.visibility = View.INVISIBLE

        //账号注销
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN))
            ll_setting_app_clear.visibility = View.VISIBLE
        else ll_setting_app_clear.visibility = View.GONE

        //判断是否登陆
        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN))
            tv_out_login.visibility = View.VISIBLE
        else tv_out_login.visibility = View.GONE

        //app to web
        fun appOrWeb() {
            // This local helper is used only by the about row and passes a url extra chosen by
            // JkxSP.getIsRealOs() to the "/app/web_js" route.
            ARouter.getInstance().build("/app/web_js")
                    .withString("url", if (JkxSP.getInstance().getIsRealOs()) "https://m.repairshop.example/article/detail/502" else "https://m.repairshop.example/article/detail/502")
                    .navigation()
        }

        //事件监听开始
        //app版本信息
        ll_setting_app_info.setOnClickListener { startActivity(AppInfoActivity::class.java) }
        //关于app
        ll_setting_app_about.setOnClickListener { appOrWeb() }
        //服务协议
        ll_setting_app_service.setOnClickListener { ARouter.getInstance().build("/app/web_js").withString("url", "https://m.repairshop.example/article/detail/9740").navigation() }
        //隐私协议
        ll_setting_app_private.setOnClickListener { ARouter.getInstance().build("/app/web_js").withString("url", "https://m.repairshop.example/article/detail/9732").navigation() }
        //隐私政策
        ll_setting_app_privacy_policy.setOnClickListener { ARouter.getInstance().build("/app/web_js").withString("url", UserPreference.WEB_URL_PRIVACY_POLICY).navigation() }
        //账号注销
        ll_setting_app_clear.setOnClickListener {
            IosPopupPhoneDialog(this)
                    .setTitle("账号注销")
                    .setMessage("账号注销请拨打客服电话4000-000-000")
                    .setPositiveButton("拨打") {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // is placed. The number is the stored HELP_PHONE_SP value, or
                        // UserPreference.HELP_PHONE when nothing is stored.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SPUtils.getInstance().getString(UserPreference.HELP_PHONE_SP, UserPreference.HELP_PHONE)))
                        startActivity(intent)
                    }.setNegativeButton("取消") {}.show()
        }


        //退出登陆
        tv_out_login.setOnClickListener {
            val dialog = IosPopupDialog(this)
                    .setTitle("提示")
                    .setMessage("是否退出登录")
                    .setPositiveButton("确认") {
                        // The login flag is read again after clearing. If it is still true, the
                        // button stays visible and the screen stays open; otherwise the logout
                        // steps below run.
                        JkxSP.getInstance().clearLoginInfo()
                        if (JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN))
                            tv_out_login.setVisibility(View.VISIBLE);
                        else {
                            // This posts to the default EventBus, so any subscribers registered
                            // for LoginEvent learn of the logout before this screen finishes.
                            EventBus.getDefault().post(LoginEvent(false));
                            tv_out_login.setVisibility(View.GONE);
                            showToast("退出成功")
                            finish();
                        }
                    }
                    .setNegativeButton("取消") {}
            // Tapping outside the dialog dismisses it without logging out, like the cancel button.
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }
    }


}
