package com.jaltevia.android.webApp.utils.refresh

import com.company.common.base.BaseActivity
import `in`.srain.cube.views.ptr.PtrFrameLayout

/** Sets up a PtrFrameLayout with the app's header (RefreshHead2). */
class PullRefreshUtil private constructor() {

    companion object {
        private val INSTANCE = PullRefreshUtil()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    /** The header reports the pull offset to onChangeStatusBar; a refresh lasts until frame.refreshComplete(). */
    fun refreshJKXHeader(activity: BaseActivity, frame: PtrFrameLayout, onRefresh: OnRefresh, autoRefresh: Boolean,
                         onChangeStatusBar: RefreshHead2.IOnChangeStatusBar?) {
        val header = RefreshHead2(activity)
        header.onChangeStatusBar = onChangeStatusBar
        frame.headerView = header
        frame.addPtrUIHandler(header)
        frame.setPtrHandler(onRefresh)
        frame.isKeepHeaderWhenRefresh = true
        if (autoRefresh) frame.post { frame.autoRefresh() }
    }
}
