package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.IKeepContract
import com.jaltevia.android.webApp.mvp.model.response.KeepApiEntity
import com.jaltevia.android.webApp.mvp.presenter.KeepPresenter
import com.jaltevia.android.webApp.ui.adapter.RepairTextAdapter
import kotlinx.android.synthetic.main.activity_keep.*

/** 说明: 手机保养. */
@Route(path = "/app/keep")
class KeepActivity : BaseMvpJkxClientActivity<IKeepContract.View, KeepPresenter>(), IKeepContract.View {

    val mTipAdapter = RepairTextAdapter<KeepApiEntity.TipBean>({ it.title + "\n" + it.content })

    override fun createPresenter(): KeepPresenter = KeepPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keep)
        SimpleTitleBarBuilder.attach(this).setTitleText("手机保养").setLeftClickAsBack()
        rv_keep_tips.adapter = mTipAdapter
        // without a city (user and mine tabs) 0 asks for the first one
        mPresenter.requestKeep(intent.getIntExtra("cityId", 0))
    }

    override fun onResponseKeepData(isSuccess: Boolean, data: KeepApiEntity?) {
        if (!isSuccess) return
        tv_keep_city.text = data!!.data.cityName
        mTipAdapter.setNewData(data.data.tips)
    }
}
