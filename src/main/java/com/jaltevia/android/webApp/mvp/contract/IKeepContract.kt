/*
 * Declares a keep-data request keyed by an integer city id, with a view callback that gets a
 * success flag and a nullable KeepApiEntity.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.KeepApiEntity

interface IKeepContract {
    interface View: BaseView{
        fun onResponseKeepData(isSuccess: Boolean, data: KeepApiEntity?)
    }

    interface Presenter {
        fun requestKeep(cityId: Int)
    }

}
