package com.jaltevia.android.webApp.mvp.presenter

import com.blankj.utilcode.util.AppUtils
import com.company.common.base.BasePresenter
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.PhoneSelfContract
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.sp.JkxSP

class PhonePresenter : BasePresenter<PhoneSelfContract.View>(), PhoneSelfContract.Presenter {

    /** Asks for the latest app version and keeps whether it is newer than the installed one. */
    override fun requestAppUpdate() {
        OkHttpUtils.get("app/version", HashMap(), AppVersionResponse::class.java) { isSuccess, data ->
            val vid = data?.data?.version?.vid?.toIntOrNull()
            if (isSuccess && vid != null) {
                JkxSP.getInstance().getSP().put(UserPreference.SP_IS_SHOW_UPDATE, vid > AppUtils.getAppVersionCode())
            }
        }
    }
}
