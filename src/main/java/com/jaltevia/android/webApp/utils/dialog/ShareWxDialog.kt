package com.jaltevia.android.webApp.utils.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.ui.widget.share.ShareDialog

/**
 * Invites a logged-in user to share the app with WeChat friends (session true) or moments.
 */
class ShareWxDialog(private val activity: Activity, private val session: Boolean) {

    private val dialog = Dialog(activity)

    init {
        dialog.setContentView(R.layout.dialog_share_wx)
        dialog.findViewById<TextView>(R.id.share_wx_go).setOnClickListener {
            dialog.dismiss()
            ShareDialog.shareToWx(activity, session, 2)
        }
        dialog.findViewById<TextView>(R.id.share_wx_close).setOnClickListener { dialog.dismiss() }
    }

    fun setDialogCancelable(cancelable: Boolean): ShareWxDialog {
        dialog.setCancelable(cancelable)
        return this
    }

    fun show() {
        dialog.show()
    }
}
