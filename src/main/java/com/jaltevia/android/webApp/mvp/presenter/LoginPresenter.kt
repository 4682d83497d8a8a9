package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.ILoginContract
import com.jaltevia.android.webApp.mvp.model.response.ApiIsRes
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginCodeResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginImgCodeResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.sp.JkxSP

class LoginPresenter : BasePresenter<ILoginContract.View>(), ILoginContract.Presenter {

    override fun requestImgCode() {
        OkHttpUtils.get("login/imgcode", emptyMap(), LoginImgCodeResponse::class.java) { ok, data ->
            view?.onResponseImgCode(ok, data)
        }
    }

    /** Asks the server to send an SMS code to the mobile. */
    override fun requestCode(authcode: String, sessionkey: String, mobile: String) {
        val params = mapOf("mobile" to mobile, "authcode" to authcode, "sessionkey" to sessionkey)
        OkHttpUtils.post("login/code", params, LoginCodeResponse::class.java) { ok, data ->
            view?.onResponseCode(ok, data)
        }
    }

    override fun requestCodeNew(mobile: String, tencentJson: String, currentTime: Long, length: Int) {
        val params = mapOf("mobile" to mobile, "tencent" to tencentJson, "time" to currentTime.toString(), "length" to length.toString())
        OkHttpUtils.post("login/code", params, LoginCodeResponse::class.java) { ok, data ->
            view?.onResponseCode(ok, data)
        }
    }

    override fun requestLogin(mobile: String, authcode: String, sessionKey: String?, isAppend: String?, userName: String?) {
        val params = hashMapOf("mobile" to mobile, "authcode" to authcode)
        sessionKey?.let { params["sessionkey"] = it }
        isAppend?.let { params["isAppend"] = it }
        userName?.let { params["userName"] = it }
        OkHttpUtils.post("login/login", params, LoginResponse::class.java) { ok, data ->
            view?.onResponseLogin(ok, data)
        }
    }

    override fun requestJgLogin(taken: String) {
        OkHttpUtils.post("login/jglogin", mapOf("token" to taken), LoginResponse::class.java) { ok, data ->
            view?.onJgResponseLogin(ok, data)
        }
    }

    override fun isReg(logs: Boolean) {
        val mobile = JkxSP.getInstance().sp.getString(UserPreference.SP_PHONE, "")
        OkHttpUtils.get("login/isreg", mapOf("mobile" to mobile), ApiIsRes::class.java) { ok, data ->
            view?.onYmResponseLogin(ok, logs, data)
        }
    }

    override fun couponTaken(apiKye: String) {
        OkHttpUtils.post("coupon/taken", mapOf("apiKey" to apiKye), ApiResponse::class.java) { _, _ -> }
    }
}
