package com.jaltevia.android.webApp.utils.refresh

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

/**
 * Pull-to-refresh header: tells the refresh state in words and reports every change of the pull
 * offset to its IOnChangeStatusBar.
 */
class RefreshHead2(context: Context) : LinearLayout(context), PtrUIHandler {

    interface IOnChangeStatusBar {
        fun onChangeStatusBar(currentPos: Int)
    }

    var onChangeStatusBar: IOnChangeStatusBar? = null

    val stateText = TextView(context)

    init {
        gravity = Gravity.CENTER
        minimumHeight = ConvertUtils.dp2px(56f)
        stateText.setTextColor(Color.parseColor("#999999"))
        stateText.textSize = 13f
        addView(stateText)
        onUIReset(null)
    }

    override fun onUIReset(frame: PtrFrameLayout?) {
        stateText.text = "下拉刷新"
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
        stateText.text = "下拉刷新"
    }

    override fun onUIRefreshBegin(frame: PtrFrameLayout) {
        stateText.text = "正在刷新..."
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout) {
        stateText.text = "刷新完成"
    }

    override fun onUIPositionChange(frame: PtrFrameLayout, isUnderTouch: Boolean, status: Byte, indicator: PtrIndicator) {
        onChangeStatusBar?.onChangeStatusBar(indicator.currentPosY)
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            stateText.text = if (indicator.isOverOffsetToRefresh) "释放刷新" else "下拉刷新"
        }
    }
}
