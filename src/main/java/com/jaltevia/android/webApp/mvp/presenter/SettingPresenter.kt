package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.ISettingContract
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class SettingPresenter : BasePresenter<ISettingContract.View>(), ISettingContract.Presenter {

    /** The latest app version the server offers. */
    override fun requestAppUpdate() {
        OkHttpUtils.get("app/version", emptyMap(), AppVersionResponse::class.java) { ok, data ->
            view?.onResponseAppUpdateData(ok, data)
        }
    }
}
