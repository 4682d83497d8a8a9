package com.jaltevia.android.webApp.event

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Posted by the coupon screen: isChange true when a tab was tapped (position is that tab), false
 * when the current tab's list must reload (after a code was bound).
 */
class CouponEvent(val adapter: BaseQuickAdapter<*, *>?, val view: View?, val position: Int, val isChange: Boolean)
