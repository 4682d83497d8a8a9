/*
 * Declares a paged find-list request that takes a page number and a row count, with a view
 * callback for a nullable FindResponse.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.FindResponse

interface IFindContract {

        interface View : BaseView {
            fun onResponseFind(isSuccess: Boolean, data: FindResponse?)

        }


        interface Presenter {
            fun requestFindList(page: Int, rows: Int)
        }

}
