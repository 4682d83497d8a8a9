package com.jaltevia.android.webApp.mvp.presenter

import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.mvp.contract.PhoneSelfContract

class PhonePresenter : BasePresenter<PhoneSelfContract.View>(), PhoneSelfContract.Presenter {

    // PhoneInspectionActivity never asks for the version.
    override fun requestAppUpdate() {
    }
}
