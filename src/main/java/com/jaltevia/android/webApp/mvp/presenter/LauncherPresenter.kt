package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.ILauncherContract
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class LauncherPresenter : BasePresenter<ILauncherContract.View>(), ILauncherContract.Presenter {

    override fun requestAdsInfo() {
        OkHttpUtils.get("ads", mapOf("position" to "launcher"), AdsBannerResponse::class.java) { ok, data ->
            view?.onResponseAdsData(ok, data)
        }
    }

    override fun requestGetImage(fileUrl: String) {
        OkHttpUtils.getBitmap(fileUrl) { ok, bitmap -> view?.onResponseGetImage(ok, bitmap) }
    }
}
