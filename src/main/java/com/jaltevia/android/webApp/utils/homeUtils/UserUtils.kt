package com.jaltevia.android.webApp.utils.homeUtils

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Environment
import com.company.common.utils.ToastUtils
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.ui.widget.share.CommonEntity
import java.io.File

object UserUtils {

    /** The customer-service sheet; the tabs act on these names. */
    fun getUserSheetList() = listOf(CommonEntity("在线客服"), CommonEntity("微信客服"), CommonEntity("电话客服"))

    /** Saves the picture at url among the app's pictures, tells the user and closes the dialog. */
    fun url2bitmap(url: String, activity: Activity?, dialog: Dialog?) = OkHttpUtils.getBitmap(url) { ok, bitmap ->
        val saved = ok && runCatching {
            File(activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "kefu_${System.currentTimeMillis()}.png")
                .outputStream().use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.getOrDefault(false)
        ToastUtils.showShortToast(if (saved) "已保存到相册" else "保存失败")
        dialog?.dismiss()
    }
}
