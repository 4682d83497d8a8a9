package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.IMainContract
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse
import com.jaltevia.android.webApp.mvp.model.response.ServicePhoneResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.sp.JkxSP

class MainPresenter : BasePresenter<IMainContract.View>(), IMainContract.Presenter {

    /** The logged-in user's info; nothing to ask while logged out. */
    override fun requestInfo() {
        if (!JkxSP.getInstance().sp.getBoolean(UserPreference.SP_IS_LOGIN)) return
        OkHttpUtils.get("login/info", emptyMap(), ApiResponse::class.java) { ok, data ->
            view?.onResponseData(ok, data)
        }
    }

    /** The service phone number. */
    override fun requestMyPhone() {
        OkHttpUtils.get("app/phone", emptyMap(), ServicePhoneResponse::class.java) { ok, data ->
            view?.onResponsePhone(ok, data?.data?.phone)
        }
    }
}
