/*
 * Declares one info request whose view callback takes a non-null ApiResponse, so even a failure
 * must supply a value.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse

interface IMainFuncTwoContract {

        interface View : BaseView {
            fun onResponseData(isSuccess: Boolean, data: ApiResponse)

        }


        interface Presenter {
            fun requestInfo()
        }

}
