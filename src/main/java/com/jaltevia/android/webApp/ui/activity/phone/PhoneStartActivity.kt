package com.jaltevia.android.webApp.ui.activity.phone

import android.Manifest
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PermissionUtils
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseJkxClientActivity

/**
 * Start screen of the phone self-check: its button opens the check (asking first for the camera,
 * which the camera checks only open when granted).
 */
@Route(path = "/app/phonestartsx")
class PhoneStartActivity : BaseJkxClientActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_start)
        SimpleTitleBarBuilder.attach(this).setTitleText("手机检测").setLeftClickAsBack()
        findViewById<TextView>(R.id.phone_start_model).text = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
        findViewById<TextView>(R.id.phone_start_btn).setOnClickListener {
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                openCheck()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
            }
        }
    }

    /** Whatever the answer, the check opens; without the camera its camera check shows no preview. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA) {
            openCheck()
        }
    }

    private fun openCheck() {
        ARouter.getInstance().build("/app/phoneself").navigation(this)
    }

    companion object {
        private const val REQUEST_CAMERA = 1
    }
}
