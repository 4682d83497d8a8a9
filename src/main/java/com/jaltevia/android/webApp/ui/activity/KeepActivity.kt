package com.jaltevia.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.IKeepContract
import com.jaltevia.android.webApp.mvp.model.response.BrandCBean
import com.jaltevia.android.webApp.mvp.model.response.KeepApiEntity
import com.jaltevia.android.webApp.mvp.presenter.KeepPresenter
import com.jaltevia.android.webApp.ui.adapter.RepairTextAdapter
import kotlinx.android.synthetic.main.activity_keep.*

/** 说明: 手机保养. The care tips the stand-in has for a city; the cities row switches city. */
@Route(path = "/app/keep")
class KeepActivity : BaseMvpJkxClientActivity<IKeepContract.View, KeepPresenter>(), IKeepContract.View {

    val mCityAdapter = RepairTextAdapter<BrandCBean.CategoryBean>({ it.name }, { it.id })
    val mTipAdapter = RepairTextAdapter<KeepApiEntity.TipBean>({ it.title + "\n" + it.content })

    override fun createPresenter(): KeepPresenter = KeepPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keep)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility = View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
        SimpleTitleBarBuilder.attach(this)
            .setTitleText("手机保养")
            .setLeftClickAsBack()
        rv_keep_city.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_keep_city.adapter = mCityAdapter
        mCityAdapter.setOnItemClickListener { _, _, position -> mPresenter.requestKeep(mCityAdapter.getItem(position)!!.id) }
        rv_keep_tips.layoutManager = LinearLayoutManager(this)
        rv_keep_tips.adapter = mTipAdapter
        // Opened without a city (user and mine tabs), 0 asks for the stand-in's first city.
        mPresenter.requestKeep(intent.getIntExtra("cityId", 0))
    }

    override fun onResponseKeepData(isSuccess: Boolean, data: KeepApiEntity?) {
        val keep = data?.data
        if (!isSuccess || keep == null) {
            showToast(data?.msg ?: "网络异常，请稍后再试")
            return
        }
        tv_keep_city.text = keep.cityName
        mCityAdapter.selectedId = keep.cityId
        mCityAdapter.setNewData(keep.cities ?: ArrayList())
        mTipAdapter.setNewData(keep.tips ?: ArrayList())
    }
}
