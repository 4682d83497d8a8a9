package com.jaltevia.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.IAppInfoContract
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.presenter.AppInfoPresenter
import com.jaltevia.android.webApp.utils.AppUpdateUtils

import kotlinx.android.synthetic.main.activity_app_info.*

/**
 *    desc   : 版本信息: the installed version, and the update when the server has a newer one.
 */
@Route(path = "/app/update")
class AppInfoActivity : BaseMvpJkxClientActivity<IAppInfoContract.View, AppInfoPresenter>(), IAppInfoContract.View {

    override fun createPresenter(): AppInfoPresenter {
        return AppInfoPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_info)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility = View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
        SimpleTitleBarBuilder.attach(this).setTitleText("版本信息").setLeftClickAsBack()
        tv_app_info_version.text = "当前版本 V" + AppUtils.getAppVersionName()
        tv_app_info_update.text = "正在检查更新"
        mPresenter.requestAppUpdate()
    }

    override fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?) {
        val version = data?.data?.version
        if (!isSuccess || version == null) {
            tv_app_info_update.text = "检查更新失败"
        } else if (AppUpdateUtils.newInstance().isCanUpdateApp(version.vid, this)) {
            tv_app_info_update.text = "发现新版本 V" + version.name
            iv_app_info_red_point.visibility = View.VISIBLE
            AppUpdateUtils.newInstance().updateApp(this, version.vid, false, version.intro, version.url)
        } else {
            tv_app_info_update.text = "已是最新版本"
            iv_app_info_red_point.visibility = View.INVISIBLE
        }
    }
}
