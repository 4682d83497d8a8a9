/*
 * Shows one plain TextView, built in code with no layout file, listing the app version name, the
 * base URL held by OkHttpUtils and this install's push registration id, one per line.
 */
package com.jaltevia.android.webApp.ui.activity.phone

import android.os.Bundle
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.AppUtils
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

/** A plain test page: what this install runs with. */
class TestActivity : BaseJkxClientActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.text = "版本: ${AppUtils.getAppVersionName()}\n接口: ${OkHttpUtils.baseUrl}\n推送ID: ${JPushInterface.getRegistrationID(this)}"
        setContentView(text)
    }
}
