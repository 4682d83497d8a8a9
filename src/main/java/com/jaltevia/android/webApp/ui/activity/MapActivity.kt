package com.jaltevia.android.webApp.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.IMapContract
import com.jaltevia.android.webApp.mvp.model.response.ApiResponse
import com.jaltevia.android.webApp.mvp.model.response.ShopInfoResponse
import com.jaltevia.android.webApp.mvp.presenter.MapPresenter
import com.jaltevia.android.webApp.utils.JkxStringUtils
import kotlinx.android.synthetic.main.activity_map.*

/** 说明: 门店信息. The shop's name, address, hours and phone (a tap dials it). */
@Route(path = "/app/map")
class MapActivity : BaseMvpJkxClientActivity<IMapContract.View, MapPresenter>(), IMapContract.View {

    override fun createPresenter(): MapPresenter = MapPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility = View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
        SimpleTitleBarBuilder.attach(this)
            .setTitleText("门店信息")
            .setLeftClickAsBack()
        mPresenter.requestInfo()
    }

    override fun onResponseData(isSuccess: Boolean, data: ApiResponse) {
        val shop = (data as? ShopInfoResponse)?.data
        if (!isSuccess || shop == null) {
            tv_map_name.text = data.msg ?: "门店信息加载失败"
            return
        }
        tv_map_name.text = shop.name
        tv_map_status.text = if (shop.open) "营业中" else "休息中"
        tv_map_address.text = "地址：" + shop.address
        tv_map_hours.text = "营业时间：" + shop.hours
        tv_map_phone.text = "电话：" + shop.phone
        tv_map_phone.setOnClickListener {
            if (JkxStringUtils.isNotBlank(shop.phone)) {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop.phone)))
            }
        }
    }
}
