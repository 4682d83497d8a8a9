/*
 * Shows an order screen backed by MyOrderPresenter: onCreate inflates the layout, reveals and
 * sizes the status-bar placeholder on API 23 and above, and attaches a title bar whose left button
 * acts as back.
 */
package com.jaltevia.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.IMyOrderContract
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse
import com.jaltevia.android.webApp.mvp.presenter.MyOrderPresenter

import kotlinx.android.synthetic.main.activity_my_order.*

@Route(path = "/app/myorder")
class MyOrderActivity : BaseMvpJkxClientActivity<IMyOrderContract.View, MyOrderPresenter>(), IMyOrderContract.View {

    override fun createPresenter(): MyOrderPresenter {
        return MyOrderPresenter()
    }


    // The app-update result from the view contract is accepted but ignored here.
    override fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_order)

        // Below API 23 the placeholder is left as the layout defines it and its height is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility=View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
         SimpleTitleBarBuilder.attach(this)
            .setTitleText("我的订单")
            .setLeftClickAsBack()

    }


}
