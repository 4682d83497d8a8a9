/*
 * Declares the login flow's requests and callbacks: an image code, an SMS code, and logins by
 * mobile and code or by token. requestCode takes an authcode and a session key alongside the
 * mobile, while requestCodeNew takes a JSON string, a time and a length instead. Three login
 * callbacks share LoginResponse, so a view must tell them apart by method.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.ApiIsRes
import com.jaltevia.android.webApp.mvp.model.response.LoginCodeResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginImgCodeResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginResponse

interface ILoginContract {

        interface View : BaseView {
            fun onResponseImgCode(isSuccess: Boolean, data: LoginImgCodeResponse?)
            fun onResponseCode(isSuccess: Boolean, data: LoginCodeResponse?)
            fun onResponseLogin(isSuccess: Boolean, data: LoginResponse?)
            fun onJgResponseLogin(isSuccess: Boolean, data: LoginResponse?)
            /**
             * Carries a second flag, logs, beside isSuccess; isReg takes a flag of the same name.
             */
            fun onYmResponseLogin(isSuccess: Boolean,logs:Boolean, data: ApiIsRes?)

        }


        interface Presenter {
            fun requestImgCode()
            fun requestCode(authcode: String, sessionkey: String, mobile: String)
            fun requestCodeNew(mobile:String, tencentJson: String, currentTime: Long,length:Int)

            /**
             * sessionKey, isAppend and userName are nullable, so callers may pass null for them,
             * while mobile and authcode are required.
             */
            fun requestLogin(mobile: String, authcode: String, sessionKey:String?,isAppend:String?,userName:String?)
            fun requestJgLogin(token: String)
            fun isReg(logs:Boolean)
            fun couponTaken(apiKey:String)
        }

}
