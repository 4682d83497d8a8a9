package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IKeepContract
import com.jaltevia.android.webApp.mvp.model.response.KeepApiEntity
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class KeepPresenter : BasePresenter<IKeepContract.View>(), IKeepContract.Presenter {

    /** cityId 0 lets the stand-in choose its first city. */
    override fun requestKeep(cityId: Int) {
        OkHttpUtils.get("repair/keep", hashMapOf("cityId" to cityId.toString()), KeepApiEntity::class.java) { isSuccess, data ->
            view?.onResponseKeepData(isSuccess, data)
        }
    }
}
