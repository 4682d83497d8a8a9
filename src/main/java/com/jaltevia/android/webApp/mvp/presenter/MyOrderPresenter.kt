package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMyOrderContract
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class MyOrderPresenter : BasePresenter<IMyOrderContract.View>(), IMyOrderContract.Presenter {

    /** The latest app version the server offers. */
    override fun requestAppUpdate() {
        OkHttpUtils.get("app/version", emptyMap(), AppVersionResponse::class.java) { ok, data ->
            view?.onResponseAppUpdateData(ok, data)
        }
    }
}
