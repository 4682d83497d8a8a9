/*
 * Launch screen that shows a saved ad picture for three seconds and then opens the main screen.
 * The picture's file path and the ad's JSON come from SPUtils under UserPreference keys. If either
 * is missing or the file is gone, the main screen opens at once. A tap on the picture cancels the
 * timer and calls goMain with the ad's url, so a web page also opens over the main screen. The
 * pending mGoMain is removed on a tap and in onDestroy, so the timer cannot navigate afterwards.
 */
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

import kotlinx.android.synthetic.main.activity_launch.*

import java.io.File

/**
 *    desc   : 启动页: the launcher ad the user tab stored for 3 s, then the main screen.
 */
@Route(path = "/app/launch")
class LaunchActivity : BaseMvpJkxClientActivity<ILauncherContract.View, LauncherPresenter>(), ILauncherContract.View {
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The timer path passes no url, so only the main screen opens.
     */
    private val mGoMain = Runnable { goMain(null) }

    override fun createPresenter(): LauncherPresenter {
        return LauncherPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = SPUtils.getInstance().getString(UserPreference.LAUNCHER_ADS_PATH)
        val ad = JsonUtil.stringToObject(SPUtils.getInstance().getString(UserPreference.LAUNCHER_ADS_JSON),
                AdsBannerResponse.DataBean.BannerListBean::class.java)
        // This path sets no layout: the activity only navigates and finishes.
        if (path.isNullOrBlank() || ad == null || !File(path).exists()) {
            goMain(null)
            return
        }
        setContentView(R.layout.activity_launch)
        iv_launch_ad.setImageBitmap(BitmapFactory.decodeFile(path))
        iv_launch_ad.setOnClickListener {
            mHandler.removeCallbacks(mGoMain)
            goMain(ad.url)
        }
        mHandler.postDelayed(mGoMain, 3000)
    }

    /** Opens the main screen and over it the ad's page, if any. */
    private fun goMain(url: String?) {
        // finish is called only from onArrival, so the launcher leaves the back stack only after
        // the main screen has been reached.
        ARouter.getInstance().build("/app/main").navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                if (!url.isNullOrBlank()) {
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
}
