package com.jaltevia.android.webApp.utils.phonedetection

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import com.blankj.utilcode.util.DeviceUtils
import com.jaltevia.android.webApp.ui.activity.phone.GyroSenerActivity
import com.jaltevia.android.webApp.ui.activity.phone.PhoneCameraActivity
import com.jaltevia.android.webApp.ui.activity.phone.PhoneCameraTwoActivity
import com.jaltevia.android.webApp.ui.activity.phone.PhoneSelfOntouChActivity
import com.jaltevia.android.webApp.ui.activity.phone.PhoneSelfScreenChActivity

/**
 * What the phone self-check knows about the device: the system info grid and the checks it can
 * run. A check's id is also its request code and the "mid" the stand-in's advice is keyed by.
 */
object PhoneSelfUtils {
    const val PENDING = -1
    const val NORMAL = 0
    const val ABNORMAL = 1
    const val NOT_CHECKED = 3

    const val TOUCH = 1
    const val SCREEN = 2
    const val FRONT_CAMERA = 3
    const val BACK_CAMERA = 4
    const val GYROSCOPE = 5
    const val CAMERAS = 6

    /** SP key of the last detection's results (JSON array of PhoneItem). */
    const val SP_PHONE_DETECTION_RESULT = "phone_detection_result"

    class PhoneSystemItem(val name: String, val value: String)

    class PhoneItem(val id: Int, val name: String, var status: Int = PENDING)

    fun phoneSystemList(context: Context): List<PhoneSystemItem> {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        val storage = StatFs(Environment.getDataDirectory().path).totalBytes
        val metrics = context.resources.displayMetrics
        val inches = Math.hypot((metrics.widthPixels / metrics.xdpi).toDouble(), (metrics.heightPixels / metrics.ydpi).toDouble())
        return listOf(
                PhoneSystemItem("系统版本", "Android " + Build.VERSION.RELEASE),
                PhoneSystemItem("品牌", DeviceUtils.getManufacturer()),
                PhoneSystemItem("屏幕尺寸", String.format("%.1f英寸", inches)),
                PhoneSystemItem("分辨率", "${metrics.widthPixels}×${metrics.heightPixels}"),
                PhoneSystemItem("运行内存", Formatter.formatFileSize(context, memory.totalMem)),
                PhoneSystemItem("存储空间", Formatter.formatFileSize(context, storage)))
    }

    /** The checks this device can run: cameras and gyroscope only when the device has them. */
    fun phoneList(context: Context): List<PhoneItem> {
        val list = arrayListOf(PhoneItem(TOUCH, "触摸屏"), PhoneItem(SCREEN, "屏幕显示"))
        var front = false
        var back = false
        for (i in 0 until Camera.getNumberOfCameras()) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) front = true else back = true
        }
        when {
            front && back -> list.add(PhoneItem(CAMERAS, "前后摄像头"))
            front -> list.add(PhoneItem(FRONT_CAMERA, "前置摄像头"))
            back -> list.add(PhoneItem(BACK_CAMERA, "后置摄像头"))
        }
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            list.add(PhoneItem(GYROSCOPE, "陀螺仪"))
        }
        return list
    }

    /** Starts the screen of check [id] on [activity]; its result comes back with [id] as request code. */
    fun startCheck(activity: Activity, id: Int) {
        val intent = when (id) {
            TOUCH -> Intent(activity, PhoneSelfOntouChActivity::class.java)
            SCREEN -> Intent(activity, PhoneSelfScreenChActivity::class.java)
            FRONT_CAMERA -> Intent(activity, PhoneCameraActivity::class.java).putExtra("status", 1)
            BACK_CAMERA -> Intent(activity, PhoneCameraActivity::class.java).putExtra("status", 0)
            CAMERAS -> Intent(activity, PhoneCameraTwoActivity::class.java).putExtra("status", 1)
            else -> Intent(activity, GyroSenerActivity::class.java)
        }
        activity.startActivityForResult(intent, id)
    }

    /**
     * Reads check [id]'s outcome from its result extras: 0 normal, 1 abnormal, 3 not checked. A
     * screen left without a result (title-bar back) counts as not checked. Both cameras are normal
     * only when both are, abnormal when either is.
     */
    fun resultStatus(id: Int, data: Intent?): Int {
        if (data == null) return NOT_CHECKED
        return when (id) {
            TOUCH -> data.getIntExtra("touch_statu", NOT_CHECKED)
            SCREEN -> data.getIntExtra("status", NOT_CHECKED)
            FRONT_CAMERA -> data.getIntExtra("front", NOT_CHECKED)
            BACK_CAMERA -> data.getIntExtra("back", NOT_CHECKED)
            CAMERAS -> {
                val front = data.getIntExtra("front", NOT_CHECKED)
                val back = data.getIntExtra("back", NOT_CHECKED)
                when {
                    front == ABNORMAL || back == ABNORMAL -> ABNORMAL
                    front == NORMAL && back == NORMAL -> NORMAL
                    else -> NOT_CHECKED
                }
            }
            else -> data.getIntExtra("gyrosStatus", NOT_CHECKED)
        }
    }

    fun statusText(status: Int): String = when (status) {
        NORMAL -> "正常"
        ABNORMAL -> "异常"
        NOT_CHECKED -> "未检测"
        else -> "待检测"
    }
}
