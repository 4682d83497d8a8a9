/*
 * Declares one info request whose view callback requires a non-null ApiResponse, even when
 * isSuccess is false.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse

interface IMapContract {

    interface View : BaseView {
        fun onResponseData(isSuccess: Boolean, data: ApiResponse)
    }


    interface Presenter {
        fun requestInfo()
    }

}
