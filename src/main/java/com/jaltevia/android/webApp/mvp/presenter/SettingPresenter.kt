package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.ISettingContract

class SettingPresenter : BasePresenter<ISettingContract.View>(), ISettingContract.Presenter {

    override fun requestAppUpdate() {
    }
}
