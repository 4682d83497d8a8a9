package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMapContract
import com.jaltevia.android.webApp.mvp.model.response.ShopInfoResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class MapPresenter : BasePresenter<IMapContract.View>(), IMapContract.Presenter {

    // data is non-null in the contract: an empty reply when the request failed outright
    override fun requestInfo() {
        OkHttpUtils.get("repair/shop", HashMap(), ShopInfoResponse::class.java) { isSuccess, data ->
            view?.onResponseData(isSuccess, data ?: ShopInfoResponse())
        }
    }
}
