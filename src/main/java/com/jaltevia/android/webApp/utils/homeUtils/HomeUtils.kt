package com.jaltevia.android.webApp.utils.homeUtils

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter

object HomeUtils {

    /** Height of the design screen the sizes given to initSetParams refer to. */
    private const val DESIGN_HEIGHT = 667.0

    /**
     * Opens an in-app link "jkx://path?k=v&..." as the route "/app/path", each query parameter
     * passed on as a string extra.
     */
    @JvmStatic
    fun openARouter(context: Context?, jkxUrl: String?) {
        if (jkxUrl == null || !jkxUrl.startsWith("jkx://")) return
        val uri = Uri.parse(jkxUrl)
        val path = (uri.host ?: "") + (uri.path ?: "")
        val postcard = ARouter.getInstance().build("/app/" + path.trim('/'))
        for (key in uri.queryParameterNames) {
            postcard.withString(key, uri.getQueryParameter(key))
        }
        postcard.navigation(context)
    }

    /**
     * Sizes a view's height for the screen: a height of `height` on the design screen becomes the
     * same share of heightPixels.
     */
    @JvmStatic
    fun initSetParams(view: View, height: Double, params: ViewGroup.LayoutParams, heightPixels: Int) {
        params.height = (heightPixels * height / DESIGN_HEIGHT).toInt()
        view.layoutParams = params
    }
}
