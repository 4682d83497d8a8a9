/*
 * Shows repair advice for the checks that came out abnormal. On creation the presenter is asked
 * for advice using two values: the device id the self-check stored in SP, and the comma-joined ids
 * passed as the "mids" extra. The reply fills a list through PhoneAbnormalAdapter. A failed reply
 * shows the hint view instead. The report button opens the detection report route.
 */
package com.jaltevia.android.webApp.ui.activity.phone

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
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
import kotlinx.android.synthetic.main.activity_phone_abnormal.*

/** Repair advice for the abnormal checks ("mids"). */
@Route(path = "/app/abnornal")
class PhoneAbnormalActivity : BaseMvpJkxClientActivity<IAbNormalContract.View, AbNormalPresenter>(), IAbNormalContract.View {
    private val mAdapter = PhoneAbnormalAdapter()

    override fun createPresenter() = AbNormalPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_abnormal)
        SimpleTitleBarBuilder.attach(this).setTitleText("异常项").setLeftClickAsBack()
        phone_abnormal_recycle.layoutManager = LinearLayoutManager(this)
        phone_abnormal_recycle.adapter = mAdapter
        phone_abnormal_report.setOnClickListener { ARouter.getInstance().build("/app/phonedetetion").navigation(this) }
        // A missing "mids" extra is sent as an empty string, not null. The device id is whatever
        // the self-check last wrote to SP under PHONE_DETECTION_DEVICEID.
        mPresenter.requestSmsMyMal(JkxSP.getInstance().sp.getString(UserPreference.PHONE_DETECTION_DEVICEID), intent.getStringExtra("mids") ?: "")
    }

    override fun onResponseSmsMyMal(isSuccess: Boolean, data: SmsByMalResponse?) {
        // The hint is visible only on failure. Its text is the server's msg when present, else the
        // fixed network-error text.
        phone_abnormal_hint.visibility = if (isSuccess) View.GONE else View.VISIBLE
        phone_abnormal_hint.text = data?.msg ?: "网络异常，请稍后重试"
        // Only a successful reply replaces the list. data.data.list may be null there, and it is
        // handed to setNewData as is.
        if (isSuccess) mAdapter.setNewData(data?.data?.list)
    }
}
