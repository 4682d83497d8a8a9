package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.ILauncherContract

// LaunchActivity shows the ad the user tab stored
class LauncherPresenter : BasePresenter<ILauncherContract.View>(), ILauncherContract.Presenter {

    override fun requestAdsInfo() {
    }

    override fun requestGetImage(fileUrl: String) {
    }
}
