/*
 * Supplies the phone self-check screen. phoneList picks the checks this device can run from its
 * cameras and gyroscope. startCheck opens the matching check screen for a result, using the check
 * id as the request code. resultStatus turns the returned extras into one of the status constants,
 * and statusText labels that status. phoneSystemList gives the system facts shown beside the
 * checks. Status values and check ids are separate ranges that reuse the same numbers, so 1 means
 * ABNORMAL as a status but TOUCH as an id.
 */
package com.jaltevia.android.webApp.utils.phonedetection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.*
import android.os.Build
import com.blankj.utilcode.util.DeviceUtils
import com.jaltevia.android.webApp.ui.activity.phone.*

/** A check's id is its request code and the advice's "mid". */
object PhoneSelfUtils {
    // A freshly built PhoneItem starts here, before its check has been run.
    const val PENDING = -1
    const val NORMAL = 0
    const val ABNORMAL = 1
    const val NOT_CHECKED = 3
    const val TOUCH = 1
    const val SCREEN = 2
    // The single-camera ids and CAMERAS never appear together, because phoneList adds at most one
    // camera item.
    const val FRONT_CAMERA = 3
    const val BACK_CAMERA = 4
    const val GYROSCOPE = 5
    const val CAMERAS = 6
    const val SP_PHONE_DETECTION_RESULT = "phone_detection_result"

    class PhoneSystemItem(val name: String, val value: String)

    class PhoneItem(val id: Int, val name: String, var status: Int = PENDING)

    fun phoneSystemList(context: Context): List<PhoneSystemItem> {
        val metrics = context.resources.displayMetrics
        return listOf(PhoneSystemItem("系统版本", "Android " + Build.VERSION.RELEASE), PhoneSystemItem("品牌", DeviceUtils.getManufacturer()),
                PhoneSystemItem("分辨率", "${metrics.widthPixels}×${metrics.heightPixels}"))
    }

    fun phoneList(context: Context): List<PhoneItem> {
        val list = arrayListOf(PhoneItem(TOUCH, "触摸屏"), PhoneItem(SCREEN, "屏幕显示"))
        // Each camera index is asked for its CameraInfo, and only its facing is kept; with no
        // cameras the list is empty and no camera check is added.
        val facings = (0 until Camera.getNumberOfCameras()).map { Camera.CameraInfo().apply { Camera.getCameraInfo(it, this) }.facing }
        val front = Camera.CameraInfo.CAMERA_FACING_FRONT in facings
        val back = Camera.CameraInfo.CAMERA_FACING_BACK in facings
        // A phone with both facings gets one combined check, not two separate ones.
        if (front && back) list.add(PhoneItem(CAMERAS, "前后摄像头"))
        else if (front) list.add(PhoneItem(FRONT_CAMERA, "前置摄像头"))
        else if (back) list.add(PhoneItem(BACK_CAMERA, "后置摄像头"))
        // The gyroscope check is listed only when the sensor service reports a default gyroscope.
        if ((context.getSystemService(Context.SENSOR_SERVICE) as SensorManager).getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            list.add(PhoneItem(GYROSCOPE, "陀螺仪"))
        }
        return list
    }

    fun startCheck(activity: Activity, id: Int) {
        // The request code equals the id, so onActivityResult can pass it straight to
        // resultStatus.
        activity.startActivityForResult(when (id) {
            TOUCH -> Intent(activity, PhoneSelfOntouChActivity::class.java)
            SCREEN -> Intent(activity, PhoneSelfScreenChActivity::class.java)
            FRONT_CAMERA -> Intent(activity, PhoneCameraActivity::class.java).putExtra("status", 1)
            BACK_CAMERA -> Intent(activity, PhoneCameraActivity::class.java).putExtra("status", 0)
            CAMERAS -> Intent(activity, PhoneCameraTwoActivity::class.java).putExtra("status", 1)
            else -> Intent(activity, GyroSenerActivity::class.java)
        }, id)
    }

    /** From the result extras; no result counts as not checked, both cameras as the worse of the two. */
    fun resultStatus(id: Int, data: Intent?): Int {
        val keys = when (id) {
            TOUCH -> listOf("touch_statu")
            SCREEN -> listOf("status")
            FRONT_CAMERA -> listOf("front")
            BACK_CAMERA -> listOf("back")
            CAMERAS -> listOf("front", "back")
            else -> listOf("gyrosStatus")
        }
        // A null Intent, or a missing extra, reads as NOT_CHECKED for that key.
        val results = keys.map { data?.getIntExtra(it, NOT_CHECKED) ?: NOT_CHECKED }
        // ABNORMAL wins over everything else. NORMAL needs every key to be NORMAL. For CAMERAS,
        // front 0 and back 1 give ABNORMAL, while front 0 with back missing gives NOT_CHECKED.
        return if (ABNORMAL in results) ABNORMAL else if (results.all { it == NORMAL }) NORMAL else NOT_CHECKED
    }

    fun statusText(status: Int) = when (status) {
        NORMAL -> "正常"
        ABNORMAL -> "异常"
        // PENDING and any unknown value fall through to the default label.
        NOT_CHECKED -> "未检测"
        else -> "待检测"
    }
}
