package com.jaltevia.android.webApp.bean

/**
 * One tab of the coupon screen: types is its label ("未使用(5)"), number the count it shows and
 * isCheck whether it is the selected tab.
 */
class CouponChangeEntity(var id: Int, var types: String, var number: Int, var isCheck: Boolean)
