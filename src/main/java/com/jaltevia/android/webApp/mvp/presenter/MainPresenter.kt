/*
 * Fetches the service phone number from app/phone and gives the view only that string. The string
 * is null when the reply or any field on the way is missing.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMainContract
import com.jaltevia.android.webApp.mvp.model.response.ServicePhoneResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class MainPresenter : BasePresenter<IMainContract.View>(), IMainContract.Presenter {

    override fun requestInfo() {
    }

    override fun requestMyPhone() {
        OkHttpUtils.get("app/phone", emptyMap(), ServicePhoneResponse::class.java) { ok, data ->
            view?.onResponsePhone(ok, data?.data?.phone)
        }
    }
}
