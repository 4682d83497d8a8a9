/*
 * Start page of the phone check. It shows the device's manufacturer and model. Its button opens
 * the self-check route, first asking for the camera permission when it is not yet granted.
 */
package com.jaltevia.android.webApp.ui.activity.phone

import android.Manifest
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.PermissionUtils
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import kotlinx.android.synthetic.main.activity_phone_start.*

/** Asks for the camera, then opens the check. */
@Route(path = "/app/phonestartsx")
class PhoneStartActivity : BaseJkxClientActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_start)
        SimpleTitleBarBuilder.attach(this).setTitleText("手机检测").setLeftClickAsBack()
        phone_start_model.text = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
        phone_start_btn.setOnClickListener {
            // With the permission already held, the check opens at once. Otherwise the system
            // dialog is shown with request code 1, and the check opens from
            // onRequestPermissionsResult.
            if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) openCheck()
            else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
        }
    }

    // Whatever the answer, the check opens.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        openCheck()
    }

    // Both paths, the granted tap and the permission result, end here, so the route path is
    // written in one place.
    private fun openCheck() {
        ARouter.getInstance().build("/app/phoneself").navigation(this)
    }
}
