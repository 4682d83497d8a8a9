/*
 * Declares a device category request and a device request filtered by category, brand and trouble
 * ids, each of them nullable. The second callback adds a nullable key string beside the data.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView
import com.jaltevia.android.webApp.mvp.model.response.BrandCBean
import com.jaltevia.android.webApp.mvp.model.response.BrandEBean

interface IPContract {
    interface View: BaseView{
        fun onResponseTopDevice(isSuccess: Boolean, data: BrandCBean?)

        fun onResponseRgDevice(isSuccess: Boolean, data: BrandEBean?, key:String?)
    }

    interface Presenter {
        fun requestDeviceCategoryList()

        fun requestDeviceRgDevice(categoryId:Int?, brandId:Int?, troubleId: Int?)
    }

}
