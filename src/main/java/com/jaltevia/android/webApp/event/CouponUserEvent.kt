package com.jaltevia.android.webApp.event

/** The coupon picked for an order, as JSON: {"code":200,"msg":..,"data":<the coupon>}. */
class CouponUserEvent(val json: String)
