package com.jaltevia.android.webApp.event

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/** isChange: a tab was tapped (position is that tab); false: reload the current tab's list. */
class CouponEvent(adapter: BaseQuickAdapter<*, *>?, view: View?, val position: Int, val isChange: Boolean)
