/*
 * Shows the last stored detection report. It reads the device name and the JSON list of check
 * items that the self-check saved in SP. From these it writes a one-line summary and lists each
 * item with its status through PhoneCheckAdapter.
 */
package com.jaltevia.android.webApp.ui.activity.phone

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.JsonUtil
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.ui.adapter.PhoneCheckAdapter
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils
import kotlinx.android.synthetic.main.activity_phone_detection.*

@Route(path = "/app/phonedetetion")
class PhoneDetectionActivity : BaseJkxClientActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_detection)
        SimpleTitleBarBuilder.attach(this).setTitleText("检测报告").setLeftClickAsBack()
        val sp = JkxSP.getInstance().sp
        phone_detection_name.text = sp.getString(UserPreference.PHONE_DETECTION_DEVICENAME)
        // The stored JSON is parsed back into an array of PhoneItem. items may be null, which both
        // the summary and the adapter handle.
        val items = JsonUtil.stringToObject(sp.getString(PhoneSelfUtils.SP_PHONE_DETECTION_RESULT), Array<PhoneSelfUtils.PhoneItem>::class.java)
        // Example: 10 stored items, 2 of them with status ABNORMAL, give a summary with 10 checked
        // and 2 abnormal. A null result shows the no-record text instead.
        phone_detection_summary.text = if (items == null) "暂无检测记录"
        else "共检测${items.size}项，异常${items.count { it.status == PhoneSelfUtils.ABNORMAL }}项"
        val adapter = PhoneCheckAdapter()
        phone_detection_recycle.layoutManager = LinearLayoutManager(this)
        phone_detection_recycle.adapter = adapter
        adapter.setNewData(items?.toList())
    }
}
