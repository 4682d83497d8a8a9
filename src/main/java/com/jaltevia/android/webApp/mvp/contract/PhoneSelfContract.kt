/*
 * Declares only an app update request; its View adds no callbacks to BaseView.
 */
package com.jaltevia.android.webApp.mvp.contract

import com.company.common.base.BaseView

interface PhoneSelfContract {

        interface View : BaseView {

        }


        interface Presenter {
            fun requestAppUpdate()
        }

}
