package com.jaltevia.android.webApp.utils.refresh

import android.view.View
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/** Pull-to-refresh handler: a refresh may start when the content is at its top; the subclass does the refresh. */
abstract class OnRefresh : PtrHandler {
    override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View) =
            PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
}
