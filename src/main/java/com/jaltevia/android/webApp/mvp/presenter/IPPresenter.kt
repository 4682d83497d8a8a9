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

    /**
     * The stand-in resolves the ids: a missing or unknown category or brand becomes the first one.
     * The key handed on is the category's banner key.
     */
    override fun requestDeviceRgDevice(categoryId: Int?, brandId: Int?, troubleId: Int?) {
        val params = HashMap<String, String>()
        categoryId?.let { params["categoryId"] = it.toString() }
        brandId?.let { params["brandId"] = it.toString() }
        troubleId?.let { params["troubleId"] = it.toString() }
        OkHttpUtils.get("repair/brands", params, BrandEBean::class.java) { isSuccess, data ->
            view?.onResponseRgDevice(isSuccess, data, data?.data?.bannerKey)
        }
    }
}
