package com.jaltevia.android.webApp.utils

import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.company.common.ui.widget.window.IosPopupDialog
import com.company.common.utils.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/** App updates: whether the server's version is newer, and the update dialog with its download. */
class AppUpdateUtils private constructor() {

    companion object {
        @JvmStatic
        fun newInstance() = AppUpdateUtils()
    }

    /** True when vid is a version code above the installed one. */
    fun isCanUpdateApp(vid: String?, activity: Activity) = (vid?.toIntOrNull() ?: 0) > AppUtils.getAppVersionCode()

    /** Offers version vid; confirming downloads url and opens its installer. A forced update can't be dismissed. */
    fun updateApp(activity: Activity, vid: String?, forced: Boolean, intro: String?, url: String?) {
        val dialog = IosPopupDialog(activity)
        dialog.setTitle("发现新版本")
        dialog.setMessage(intro)
        dialog.setPositiveButton("立即更新") {
            val file = File(activity.getExternalFilesDir(null), "update_$vid.apk")
            ToastUtils.showShortToast("正在下载新版本")
            FileDownloader.getImpl().create(url).setPath(file.absolutePath).setListener(object : FileDownloadSampleListener() {
                override fun completed(task: BaseDownloadTask) {
                    AppUtils.installApp(file)
                }
            }).start()
        }
        if (!forced) dialog.setNegativeButton("以后再说") { }
        dialog.setDialogCancelable(!forced)
        dialog.setCanceledOnTouchOutside(!forced)
        dialog.show()
    }
}
