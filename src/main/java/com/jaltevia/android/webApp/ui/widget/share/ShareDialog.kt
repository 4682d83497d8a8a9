/*
 * Shares the app's download page to WeChat. showDialog offers a two-row sheet and passes the
 * tapped row to shareToWx, which builds a webpage message titled with the app name and hands it to
 * the WeChat SDK. The result arrives later as a ShareEvent on EventBus: at once with false when
 * WeChat is not installed, otherwise from the activity that receives WeChat's reply.
 */
package com.jaltevia.android.webApp.ui.widget.share

import android.app.Activity
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.event.ShareEvent
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/** Share sheet: WeChat friends or moments. */
class ShareDialog(private val activity: Activity) {

    fun showDialog(type: Int) {
        // Row 0 sends to a chat; any other position sends to moments.
        IosSheetDialog(activity).setSheetList(listOf(CommonEntity("微信好友"), CommonEntity("微信朋友圈"))) { _, _, position ->
            shareToWx(activity, position == 0, type)
        }.show()
    }

    companion object {
        /** Sends the app's download page to a chat (session) or moments; without WeChat, ShareEvent(false). */
        fun shareToWx(activity: Activity, session: Boolean, type: Int) {
            val api = WXAPIFactory.createWXAPI(activity, UserPreference.WEIXIN_APPID, true)
            // Returning here skips registerApp and sendReq, so nothing reaches WeChat and only the
            // false event is seen.
            if (!api.isWXAppInstalled) return EventBus.getDefault().post(ShareEvent(false))
            api.registerApp(UserPreference.WEIXIN_APPID)
            val req = SendMessageToWX.Req()
            // type only tags the request; for example, 2 gives "share2", which WeChat echoes back
            // in its reply.
            req.transaction = "share$type"
            req.message = WXMediaMessage(WXWebpageObject("https://m.repairshop.example/download/"))
            req.message.title = activity.getString(R.string.app_name)
            req.scene = if (session) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
            api.sendReq(req)
        }
    }
}
