package com.jaltevia.android.webApp.bean

/** One tab of the coupon screen: its label ("未使用(5)"), its count and whether it is selected. */
class CouponChangeEntity(id: Int, var types: String, var number: Int, var isCheck: Boolean)
