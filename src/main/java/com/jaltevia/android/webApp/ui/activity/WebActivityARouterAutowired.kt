/*
 * Copies the launching intent's "url" string extra into WebActivity.url when ARouter injects that
 * activity.
 */
package com.jaltevia.android.webApp.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebActivity$$ARouter$$Autowired` : ISyringe{
    
    private var  serializationService: SerializationService? = null
    
    override fun inject(target: Any?) {

        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target.let {
            it as WebActivity
            // getStringExtra gives null when the extra is absent, so url stays null.
            it.url = it.intent.getStringExtra("url")
        }
    }
}
