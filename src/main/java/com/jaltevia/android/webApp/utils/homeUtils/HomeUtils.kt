package com.jaltevia.android.webApp.utils.homeUtils

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter

object HomeUtils {

    /** Opens "jkx://path?k=v" as the route "/app/path", each parameter a string extra. */
    @JvmStatic
    fun openARouter(context: Context?, jkxUrl: String?) {
        val uri = Uri.parse(jkxUrl ?: return)
        if (uri.scheme != "jkx") return
        val postcard = ARouter.getInstance().build(("/app/" + uri.host + uri.path).trimEnd('/'))
        uri.queryParameterNames.forEach { postcard.withString(it, uri.getQueryParameter(it)) }
        postcard.navigation(context)
    }

    /** An ad's link: its jkx:// route, else its web page. */
    @JvmStatic
    fun openAdUrl(context: Context?, url: String) {
        if (url.startsWith("jkx://")) openARouter(context, url)
        else ARouter.getInstance().build("/app/web_js").withString("url", url).navigation(context)
    }

    /** Gives the view the height `height` has on the 667-high design screen, scaled to heightPixels. */
    @JvmStatic
    fun initSetParams(view: View, height: Double, params: ViewGroup.LayoutParams, heightPixels: Int) {
        params.height = (heightPixels * height / 667).toInt()
        view.layoutParams = params
    }
}
