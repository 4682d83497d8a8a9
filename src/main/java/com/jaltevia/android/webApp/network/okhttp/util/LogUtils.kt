package com.jaltevia.android.webApp.network.okhttp.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
