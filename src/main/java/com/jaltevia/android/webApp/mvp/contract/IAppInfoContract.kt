/*
 * Declares an app update check that takes no arguments, with a view callback that gets a success
 * flag and nullable version data.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse

interface IAppInfoContract {

        interface View : BaseView {
            fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?)

        }


        interface Presenter {
            fun requestAppUpdate()
        }

}
