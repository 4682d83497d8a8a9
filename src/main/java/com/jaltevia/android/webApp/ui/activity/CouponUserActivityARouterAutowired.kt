/*
 * Called through ARouter's inject; casts the target to CouponUserActivity and copies the
 * "mOrderId" intent extra into its field.
 */
package com.jaltevia.android.webApp.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CouponUserActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is any other type.
        val substitute = target as CouponUserActivity
        var orderId = substitute.intent.getStringExtra("mOrderId")
        substitute.mOrderId = orderId
    }
}
