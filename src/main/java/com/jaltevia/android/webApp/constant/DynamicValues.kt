/*
 * Keeps app-wide mutable values in a companion object, whose initializers run once on first
 * access: login state, a user-agent string built from the app version code, and an RxCache
 * directory path under the app cache directory.
 */
package com.jaltevia.android.webApp.constant

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.io.File

class DynamicValues {
    companion object {

        var UserName: String? = null
        var IsNeedReLogin: Boolean? = false
        /**
         * UA
         */
        var WEB_HEAD_UA_APP = "/" + AppUtils.getAppVersionCode() + " jkx.ktwx.android/jkx.ktwx.android_" + AppUtils.getAppVersionCode() + " " +
                "user_agent"
        /**
         * RXCache缓存路径
         */
        val RX_CACHE_DIR = Utils.getApp().cacheDir.toString() + File.separator + "provider"
    }
}
