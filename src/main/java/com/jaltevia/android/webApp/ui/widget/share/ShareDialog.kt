package com.jaltevia.android.webApp.ui.widget.share

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.event.ShareEvent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * Share sheet of the app: WeChat friends or moments. Without WeChat the share fails at once and
 * ShareEvent(false) is posted.
 */
class ShareDialog(private val activity: Activity) {

    /** Shows the sheet; type 1 shares the app's download page. */
    fun showDialog(type: Int) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_share)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.findViewById<TextView>(R.id.share_wx_friend).setOnClickListener {
            dialog.dismiss()
            shareToWx(activity, true, type)
        }
        dialog.findViewById<TextView>(R.id.share_wx_circle).setOnClickListener {
            dialog.dismiss()
            shareToWx(activity, false, type)
        }
        dialog.findViewById<TextView>(R.id.share_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {
        const val SHARE_URL = "https://m.repairshop.example/download/"

        /** Sends the app's page to WeChat: to a chat when session, else to moments. */
        @JvmStatic
        fun shareToWx(activity: Activity, session: Boolean, type: Int) {
            val api = WXAPIFactory.createWXAPI(activity, UserPreference.WEIXIN_APPID, true)
            if (!api.isWXAppInstalled) {
                EventBus.getDefault().post(ShareEvent(false))
                return
            }
            api.registerApp(UserPreference.WEIXIN_APPID)
            val page = WXWebpageObject()
            page.webpageUrl = SHARE_URL
            val message = WXMediaMessage(page)
            message.title = activity.getString(R.string.app_name)
            message.description = "手机维修，上门快修"
            val req = SendMessageToWX.Req()
            req.transaction = "share$type-" + System.currentTimeMillis()
            req.message = message
            req.scene = if (session) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            api.sendReq(req)
        }
    }
}
