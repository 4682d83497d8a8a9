/*
 * Fetches from phone/advice a list of named items, each with advice and a price, for the given
 * deviceId and mids. It passes the success flag and reply to the view while one is attached.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IAbNormalContract
import com.jaltevia.android.webApp.mvp.model.response.SmsByMalResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class AbNormalPresenter : BasePresenter<IAbNormalContract.View>(), IAbNormalContract.Presenter {

    override fun requestSmsMyMal(deviceId: String, mids: String) {
        OkHttpUtils.get("phone/advice", hashMapOf("deviceId" to deviceId, "mids" to mids), SmsByMalResponse::class.java) { isSuccess, data ->
            view?.onResponseSmsMyMal(isSuccess, data)
        }
    }
}
