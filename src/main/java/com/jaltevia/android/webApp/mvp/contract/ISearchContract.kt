/*
 * Declares a paged phone search whose keyword may be null, answered by a callback with a nullable
 * BrandFBean.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.BrandFBean

interface ISearchContract {

        interface View : BaseView {
            fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?)

        }


        interface Presenter {
            fun requestPhoneSearch(keyWord: String?, page:Int)
        }

}
