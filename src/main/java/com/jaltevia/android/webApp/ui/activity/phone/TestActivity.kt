package com.jaltevia.android.webApp.ui.activity.phone

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.AppUtils
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

/** A plain test page: what this install runs with. */
class TestActivity : BaseJkxClientActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        val pad = (16 * resources.displayMetrics.density).toInt()
        page.setPadding(pad, pad, pad, pad)
        listOf(
            "版本: " + AppUtils.getAppVersionName(),
            "接口: " + OkHttpUtils.baseUrl,
            "推送ID: " + JPushInterface.getRegistrationID(this)
        ).forEach {
            val line = TextView(this)
            line.text = it
            page.addView(line)
        }
        setContentView(page)
    }
}
