package com.jaltevia.android.webApp

import android.app.Application
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader

open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        FileDownloader.setup(this)
        JPushInterface.init(this)
        registerRoutes()
        ARouter.init(this)
    }

    /**
     * ARouter finds its generated classes by scanning dex files or through its Gradle plugin;
     * neither exists in this build, so the classes are registered by name, as that plugin would.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        listOf("ARouter\$\$Root\$\$arouterapi", "ARouter\$\$Providers\$\$arouterapi", "ARouter\$\$Root\$\$app", "ARouter\$\$Interceptors\$\$app")
            .forEach { register.invoke(null, "com.alibaba.android.arouter.routes.$it") }
    }
}
