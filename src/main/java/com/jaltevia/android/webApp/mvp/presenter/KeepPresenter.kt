/*
 * Asks repair/keep for one city's care tips and passes the success flag and reply to the view
 * while one is attached.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IKeepContract
import com.jaltevia.android.webApp.mvp.model.response.KeepApiEntity
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class KeepPresenter : BasePresenter<IKeepContract.View>(), IKeepContract.Presenter {

    // An unknown cityId (0) gets the stand-in's first city.
    override fun requestKeep(cityId: Int) {
        // cityId goes as its decimal text, so 310 is sent as "310".
        OkHttpUtils.get("repair/keep", mapOf("cityId" to "$cityId"), KeepApiEntity::class.java) { isSuccess, data ->
            view?.onResponseKeepData(isSuccess, data)
        }
    }
}
