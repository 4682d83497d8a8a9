/*
 * Presenter bound to the order screen's contract; its single method sends no request.
 */
package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.IMyOrderContract

class MyOrderPresenter : BasePresenter<IMyOrderContract.View>(), IMyOrderContract.Presenter {

    override fun requestAppUpdate() {
    }
}
