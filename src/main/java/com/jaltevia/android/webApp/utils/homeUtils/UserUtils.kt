package com.jaltevia.android.webApp.utils.homeUtils

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Environment
import com.company.common.utils.ToastUtils
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils
import com.jaltevia.android.webApp.ui.widget.share.CommonEntity
import java.io.File
import java.io.FileOutputStream

object UserUtils {

    /** The customer-service sheet; the tabs act on these names. */
    @JvmStatic
    fun getUserSheetList(): ArrayList<CommonEntity> =
        arrayListOf(CommonEntity("在线客服"), CommonEntity("微信客服"), CommonEntity("电话客服"))

    /**
     * Fetches the picture at url and saves it among the app's pictures, then tells the user and
     * closes the dialog, on the main thread.
     */
    @JvmStatic
    fun url2bitmap(url: String, activity: Activity?, dialog: Dialog?) {
        OkHttpUtils.getBitmap(url) { ok, bitmap ->
            val saved = ok && bitmap != null && activity != null && save(activity, bitmap) != null
            ToastUtils.showShortToast(if (saved) "已保存到相册" else "保存失败")
            dialog?.dismiss()
        }
    }

    private fun save(activity: Activity, bitmap: Bitmap): File? = try {
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        dir.mkdirs()
        val file = File(dir, "kefu_" + System.currentTimeMillis() + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file
    } catch (e: Exception) {
        null
    }
}
