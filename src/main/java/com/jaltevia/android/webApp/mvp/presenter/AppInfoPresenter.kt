/*
 * Asks app/version for the latest release and passes the success flag and the parsed reply to the
 * view, if one is attached when the reply arrives.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IAppInfoContract
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

class AppInfoPresenter : BasePresenter<IAppInfoContract.View>(), IAppInfoContract.Presenter {

    override fun requestAppUpdate() {
        OkHttpUtils.get("app/version", emptyMap(), AppVersionResponse::class.java) { ok, data ->
            view?.onResponseAppUpdateData(ok, data)
        }
    }
}
