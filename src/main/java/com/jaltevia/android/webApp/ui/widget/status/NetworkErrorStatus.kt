package com.jaltevia.android.webApp.ui.widget.status

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Shown in place of a page whose data could not be loaded; its retry button hands the click to the page. */
class NetworkErrorStatus(activity: Activity, listener: View.OnClickListener) : LinearLayout(activity) {

    val retryButton = TextView(activity)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        isClickable = true
        addView(TextView(activity).apply { text = "网络不给力，请检查网络后重试"; gravity = Gravity.CENTER })
        retryButton.text = "重新加载"
        retryButton.gravity = Gravity.CENTER
        retryButton.setTextColor(Color.parseColor("#FF7A00"))
        retryButton.setPadding(40, 40, 40, 40)
        retryButton.setOnClickListener(listener)
        addView(retryButton)
    }
}
