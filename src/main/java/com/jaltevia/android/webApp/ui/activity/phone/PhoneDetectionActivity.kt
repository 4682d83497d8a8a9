package com.jaltevia.android.webApp.ui.activity.phone

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.JsonUtil
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.ui.adapter.PhoneCheckAdapter
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils

/** The stored detection: device name and id and each check's last result. */
@Route(path = "/app/phonedetetion")
class PhoneDetectionActivity : BaseJkxClientActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_detection)
        SimpleTitleBarBuilder.attach(this).setTitleText("检测报告").setLeftClickAsBack()
        val sp = JkxSP.getInstance().getSP()
        findViewById<TextView>(R.id.phone_detection_name).text = sp.getString(UserPreference.PHONE_DETECTION_DEVICENAME)
        findViewById<TextView>(R.id.phone_detection_id).text = sp.getString(UserPreference.PHONE_DETECTION_DEVICEID)
        val items = JsonUtil.stringToObject(sp.getString(PhoneSelfUtils.SP_PHONE_DETECTION_RESULT),
                Array<PhoneSelfUtils.PhoneItem>::class.java)
        val summary = findViewById<TextView>(R.id.phone_detection_summary)
        if (items == null) {
            summary.text = "暂无检测记录"
            return
        }
        summary.text = "共检测${items.size}项，异常${items.count { it.status == PhoneSelfUtils.ABNORMAL }}项"
        val adapter = PhoneCheckAdapter()
        findViewById<RecyclerView>(R.id.phone_detection_recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.phone_detection_recycle).adapter = adapter
        adapter.setNewData(items.toList())
    }
}
