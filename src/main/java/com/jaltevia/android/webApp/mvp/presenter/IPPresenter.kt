/*
 * Loads the repair picker's data. It gets the device categories from repair/categories and, for a
 * chosen category and brand, the brands and series from repair/brands; each reply goes to the
 * attached view.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IPContract
import com.jaltevia.android.webApp.mvp.model.response.BrandCBean
import com.jaltevia.android.webApp.mvp.model.response.BrandEBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class IPPresenter : BasePresenter<IPContract.View>(), IPContract.Presenter {

    override fun requestDeviceCategoryList() {
        OkHttpUtils.get("repair/categories", HashMap(), BrandCBean::class.java) { isSuccess, data ->
            view?.onResponseTopDevice(isSuccess, data)
        }
    }

    // a missing or unknown category or brand resolves to the first one
    override fun requestDeviceRgDevice(categoryId: Int?, brandId: Int?, troubleId: Int?) {
        // A null id is sent as an empty string, so categoryId 3 with a null brandId gives
        // categoryId "3" and brandId "".
        val params = mapOf("categoryId" to "${categoryId ?: ""}", "brandId" to "${brandId ?: ""}")
        // The view's third argument is null for this request.
        OkHttpUtils.get("repair/brands", params, BrandEBean::class.java) { isSuccess, data ->
            view?.onResponseRgDevice(isSuccess, data, null)
        }
    }
}
