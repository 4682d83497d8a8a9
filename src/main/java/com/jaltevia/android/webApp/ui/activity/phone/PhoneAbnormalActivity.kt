package com.jaltevia.android.webApp.ui.activity.phone

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.contract.IAbNormalContract
import com.jaltevia.android.webApp.mvp.model.response.SmsByMalResponse
import com.jaltevia.android.webApp.mvp.presenter.AbNormalPresenter
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.ui.adapter.PhoneAbnormalAdapter

/** The abnormal checks ("mids" extra) of the last detection, with the stand-in's repair advice. */
@Route(path = "/app/abnornal")
class PhoneAbnormalActivity : BaseMvpJkxClientActivity<IAbNormalContract.View, AbNormalPresenter>(), IAbNormalContract.View {
    private val mAdapter = PhoneAbnormalAdapter()

    override fun createPresenter(): AbNormalPresenter {
        return AbNormalPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_abnormal)
        SimpleTitleBarBuilder.attach(this).setTitleText("异常项").setLeftClickAsBack()
        findViewById<RecyclerView>(R.id.phone_abnormal_recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.phone_abnormal_recycle).adapter = mAdapter
        findViewById<TextView>(R.id.phone_abnormal_report).setOnClickListener {
            ARouter.getInstance().build("/app/phonedetetion").navigation(this)
        }
        mPresenter.requestSmsMyMal(JkxSP.getInstance().getSP().getString(UserPreference.PHONE_DETECTION_DEVICEID),
                intent.getStringExtra("mids") ?: "")
    }

    override fun onResponseSmsMyMal(isSuccess: Boolean, data: SmsByMalResponse?) {
        val hint = findViewById<TextView>(R.id.phone_abnormal_hint)
        val list = data?.data?.list
        if (isSuccess && list != null) {
            hint.visibility = View.GONE
            mAdapter.setNewData(list)
        } else {
            hint.visibility = View.VISIBLE
            hint.text = data?.msg ?: "网络异常，请稍后重试"
        }
    }
}
