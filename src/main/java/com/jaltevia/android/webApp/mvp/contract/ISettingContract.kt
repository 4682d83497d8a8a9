/*
 * Declares an app update check that takes no arguments, with a view callback that reports success
 * plus a nullable AppVersionResponse.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse

interface ISettingContract {

        interface View : BaseView {
            fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?)

        }


        interface Presenter {
            fun requestAppUpdate()
        }

}
