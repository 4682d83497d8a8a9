/*
 * Declares an SMS lookup by device id and mids, with a view callback that gets a success flag and
 * a nullable SmsByMalResponse.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.SmsByMalResponse

interface IAbNormalContract {

        interface View : BaseView {
            fun onResponseSmsMyMal(isSuccess: Boolean, data: SmsByMalResponse?)

        }


        interface Presenter {
            fun requestSmsMyMal(deviceId: String, mids: String)
        }

}
