/*
 * ARouter interceptor registered at priority 1; handing the unchanged postcard to onContinue lets
 * every navigation proceed, and init needs no setup because the class keeps no state.
 */
package com.jaltevia.android.webApp.aroute

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

/**
 * Sees every navigation; it passes each one on.
 */
@Interceptor(priority = 1)
class ARouteInterceptor : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        callback.onContinue(postcard)
    }

    override fun init(context: Context) {
    }
}
