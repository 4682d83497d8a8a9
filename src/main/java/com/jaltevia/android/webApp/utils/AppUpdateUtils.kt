package com.jaltevia.android.webApp.utils

import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.company.common.ui.widget.window.IosPopupDialog
import com.company.common.utils.LogUtils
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
    fun isCanUpdateApp(vid: String?, activity: Activity): Boolean {
        val serverVid = vid?.trim()?.toIntOrNull() ?: return false
        return serverVid > AppUtils.getAppVersionCode()
    }

    /**
     * Offers version vid; confirming downloads url. A forced update has no cancel button and can't
     * be dismissed otherwise.
     */
    fun updateApp(activity: Activity, vid: String?, forced: Boolean, intro: String?, url: String?): IosPopupDialog {
        val dialog = IosPopupDialog(activity)
        dialog.setTitle("发现新版本")
        dialog.setMessage(if (intro.isNullOrEmpty()) "有新版本可用，是否更新？" else intro)
        dialog.setPositiveButton("立即更新") { download(activity, vid, url) }
        if (!forced) {
            dialog.setNegativeButton("以后再说") { }
            dialog.setNegativeCancelButtonColor()
        }
        dialog.setDialogCancelable(!forced)
        dialog.setCanceledOnTouchOutside(!forced)
        dialog.show()
        return dialog
    }

    /** Downloads the new version to the app's files and opens its installer when done. */
    private fun download(activity: Activity, vid: String?, url: String?) {
        if (url.isNullOrEmpty()) {
            ToastUtils.showShortToast("下载地址无效")
            return
        }
        val file = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "update_$vid.apk")
        ToastUtils.showShortToast("正在下载新版本")
        FileDownloader.getImpl().create(url).setPath(file.absolutePath).setForceReDownload(true)
                .setListener(object : FileDownloadSampleListener() {
                    override fun completed(task: BaseDownloadTask) {
                        AppUtils.installApp(file)
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        LogUtils.e("update download failed: $e")
                        ToastUtils.showShortToast("下载失败，请稍后重试")
                    }
                }).start()
    }
}
