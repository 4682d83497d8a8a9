/*
 * Shows one shop's name, address, opening hours and phone. onCreate sets the layout and title bar,
 * then asks MapPresenter for the info. The answer comes back through onResponseData, which fills
 * the two text views, or the name view alone on failure.
 */
package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.IMapContract
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse
import com.jaltevia.android.webApp.mvp.model.response.ShopInfoResponse
import com.jaltevia.android.webApp.mvp.presenter.MapPresenter
import kotlinx.android.synthetic.main.activity_map.*

/** 说明: 门店信息. */
@Route(path = "/app/map")
class MapActivity : BaseMvpJkxClientActivity<IMapContract.View, MapPresenter>(), IMapContract.View {

    override fun createPresenter(): MapPresenter = MapPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        SimpleTitleBarBuilder.attach(this).setTitleText("门店信息").setLeftClickAsBack()
        // This runs after setContentView, so the views that onResponseData fills already exist.
        mPresenter.requestInfo()
    }

    override fun onResponseData(isSuccess: Boolean, data: ApiResponse) {
        if (!isSuccess) {
            // On failure, the server's message (or the fixed text when msg is null) takes the
            // name's place, and the address view keeps its layout text.
            tv_map_name.text = data.msg ?: "门店信息加载失败"
            return
        }
        // A successful answer is read as a ShopInfoResponse, whose data is the shop.
        val shop = (data as ShopInfoResponse).data
        tv_map_name.text = shop.name
        tv_map_address.text = "地址：${shop.address}\n营业时间：${shop.hours}\n电话：${shop.phone}"
    }
}
