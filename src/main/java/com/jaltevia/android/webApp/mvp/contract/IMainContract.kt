/*
 * Declares a general info request and a phone request. The phone result arrives as a plain
 * nullable String rather than as a response type.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse

interface IMainContract {

    interface View : BaseView {
        fun onResponseData(isSuccess: Boolean, data: ApiResponse?)

        fun onResponsePhone(isSuccess: Boolean, data: String?)
    }


    interface Presenter {
        fun requestInfo()
        fun requestMyPhone()
    }
}
