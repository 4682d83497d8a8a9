package com.jaltevia.android.webApp.ui.widget.status

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Shown in place of a page whose data could not be loaded: says so, and its retry button hands the
 * click to the page's listener.
 */
class NetworkErrorStatus(activity: Activity, listener: View.OnClickListener) : LinearLayout(activity) {

    val retryButton = TextView(activity)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        isClickable = true
        val message = TextView(activity)
        message.text = "网络不给力，请检查网络后重试"
        message.setTextColor(Color.parseColor("#666666"))
        message.textSize = 15f
        addView(message)
        val pad = ConvertUtils.dp2px(10f)
        retryButton.text = "重新加载"
        retryButton.setTextColor(Color.WHITE)
        retryButton.setPadding(pad * 3, pad, pad * 3, pad)
        retryButton.background = GradientDrawable().apply {
            setColor(Color.parseColor("#FF7A00"))
            cornerRadius = pad * 2f
        }
        retryButton.setOnClickListener(listener)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.topMargin = pad * 2
        addView(retryButton, params)
    }
}
