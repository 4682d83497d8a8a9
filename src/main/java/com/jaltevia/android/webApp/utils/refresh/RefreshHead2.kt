/*
 * Text header for a pull-to-refresh frame. The frame calls its PtrUIHandler methods as the pull
 * moves and the refresh starts and ends. The header switches its text between the idle and
 * refreshing labels and forwards every offset to an optional listener.
 */
package com.jaltevia.android.webApp.utils.refresh

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler
import `in`.srain.cube.views.ptr.indicator.PtrIndicator

/** Pull-to-refresh header: tells the refresh state and reports every change of the pull offset to its IOnChangeStatusBar. */
class RefreshHead2(context: Context) : TextView(context), PtrUIHandler {

    interface IOnChangeStatusBar {
        fun onChangeStatusBar(currentPos: Int)
    }

    /**
     * When this is null, offset changes are simply dropped; PullRefreshUtil sets it right after
     * building the header.
     */
    var onChangeStatusBar: IOnChangeStatusBar? = null

    init {
        gravity = Gravity.CENTER
        setPadding(0, 40, 0, 40)
        text = "下拉刷新"
    }

    override fun onUIReset(frame: PtrFrameLayout) {
        // A reset after a refresh restores the idle label that was changed at refresh begin.
        text = "下拉刷新"
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout) {}

    override fun onUIRefreshBegin(frame: PtrFrameLayout) {
        text = "正在刷新..."
    }

    override fun onUIRefreshComplete(frame: PtrFrameLayout) {}

    override fun onUIPositionChange(frame: PtrFrameLayout, isUnderTouch: Boolean, status: Byte, indicator: PtrIndicator) {
        // currentPosY is the header's current pull offset in pixels. It is reported on every
        // position change, so the listener runs many times during a single pull.
        onChangeStatusBar?.onChangeStatusBar(indicator.currentPosY)
    }
}
