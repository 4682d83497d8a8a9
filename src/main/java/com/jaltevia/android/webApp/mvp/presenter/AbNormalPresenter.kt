package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IAbNormalContract
import com.jaltevia.android.webApp.mvp.model.response.SmsByMalResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class AbNormalPresenter : BasePresenter<IAbNormalContract.View>(), IAbNormalContract.Presenter {

    /** Repair advice for the abnormal checks mids (comma-separated check ids) of deviceId. */
    override fun requestSmsMyMal(deviceId: String, mids: String) {
        val params = hashMapOf("deviceId" to deviceId, "mids" to mids)
        OkHttpUtils.get("phone/advice", params, SmsByMalResponse::class.java) { isSuccess, data ->
            view?.onResponseSmsMyMal(isSuccess, data)
        }
    }
}
