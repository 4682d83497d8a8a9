/*
 * Runs the SMS login over two POSTs. login/code asks for a code for a mobile number, and
 * login/login exchanges the mobile and code for a reply carrying the token. Each result goes to
 * the matching view callback while a view is attached.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.ILoginContract
import com.jaltevia.android.webApp.mvp.model.response.LoginCodeResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

// only the SMS login runs
class LoginPresenter : BasePresenter<ILoginContract.View>(), ILoginContract.Presenter {

    override fun requestImgCode() {
    }

    override fun requestCode(authcode: String, sessionkey: String, mobile: String) {
        OkHttpUtils.post("login/code", mapOf("mobile" to mobile), LoginCodeResponse::class.java) { ok, data ->
            view?.onResponseCode(ok, data)
        }
    }

    override fun requestCodeNew(mobile: String, tencentJson: String, currentTime: Long, length: Int) {
        // Forwards the mobile number to requestCode with empty authcode and sessionkey, so both
        // entry points post the same login/code request.
        requestCode("", "", mobile)
    }

    override fun requestLogin(mobile: String, authcode: String, sessionKey: String?, isAppend: String?, userName: String?) {
        // The token is not stored here; onResponseLogin receives the raw reply and handles it.
        OkHttpUtils.post("login/login", mapOf("mobile" to mobile, "authcode" to authcode), LoginResponse::class.java) { ok, data ->
            view?.onResponseLogin(ok, data)
        }
    }

    override fun requestJgLogin(token: String) {
    }

    override fun isReg(logs: Boolean) {
    }

    override fun couponTaken(apiKey: String) {
    }
}
