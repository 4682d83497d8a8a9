package com.jaltevia.android.webApp.ui.launcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.company.common.utils.JsonUtil
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.ILauncherContract
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.presenter.LauncherPresenter
import com.jaltevia.android.webApp.utils.JkxStringUtils

import kotlinx.android.synthetic.main.activity_launch.*

import java.io.File

/**
 *    desc   : 启动页: shows the launcher ad the user tab stored (picture file and its JSON) for a
 *             few seconds, then the main screen; with none stored it goes straight on.
 */
@Route(path = "/app/launch")
class LaunchActivity : BaseMvpJkxClientActivity<ILauncherContract.View, LauncherPresenter>(), ILauncherContract.View {
    private val mHandler = Handler(Looper.getMainLooper())
    private val mGoMain = Runnable { goMain(null) }

    override fun createPresenter(): LauncherPresenter {
        return LauncherPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = SPUtils.getInstance().getString(UserPreference.LAUNCHER_ADS_PATH)
        val ad = JsonUtil.stringToObject(SPUtils.getInstance().getString(UserPreference.LAUNCHER_ADS_JSON),
                AdsBannerResponse.DataBean.BannerListBean::class.java)
        if (JkxStringUtils.isBlank(path) || ad == null || !File(path).exists()) {
            goMain(null)
            return
        }
        setContentView(R.layout.activity_launch)
        iv_launch_ad.setImageBitmap(BitmapFactory.decodeFile(path))
        iv_launch_ad.setOnClickListener {
            mHandler.removeCallbacks(mGoMain)
            goMain(ad.url)
        }
        tv_launch_skip.setOnClickListener {
            mHandler.removeCallbacks(mGoMain)
            goMain(null)
        }
        mHandler.postDelayed(mGoMain, AD_MILLIS)
    }

    /** Opens the main screen and, over it, the ad's page when a url is given; back from the page lands on main. */
    private fun goMain(url: String?) {
        ARouter.getInstance().build("/app/main").navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                if (JkxStringUtils.isNotBlank(url)) {
                    ARouter.getInstance().build("/app/web_js").withString("url", url).navigation(this@LaunchActivity)
                }
                finish()
            }
        })
    }

    override fun onDestroy() {
        mHandler.removeCallbacks(mGoMain)
        super.onDestroy()
    }

    override fun onResponseAdsData(isSuccess: Boolean, data: AdsBannerResponse?) {
    }

    override fun onResponseGetImage(isSuccess: Boolean, data: Bitmap?) {
    }

    companion object {
        const val AD_MILLIS = 3000L
    }
}
