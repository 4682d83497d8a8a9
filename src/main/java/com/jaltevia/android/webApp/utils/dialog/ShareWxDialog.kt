package com.jaltevia.android.webApp.utils.dialog

import android.app.Activity
import com.company.common.ui.widget.window.IosPopupDialog
import com.jaltevia.android.webApp.ui.widget.share.ShareDialog

/** Invites a logged-in user to share the app with WeChat friends (session) or moments. */
class ShareWxDialog(activity: Activity, session: Boolean) : IosPopupDialog(activity) {
    init {
        setTitle("邀请好友")
        setMessage("把手机维修服务分享给微信好友，好友下单后双方都可获得优惠券。")
        setPositiveButton("分享到微信") { ShareDialog.shareToWx(activity, session, 2) }
        setNegativeButton("以后再说") {}
    }
}
