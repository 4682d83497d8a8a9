package com.jaltevia.android.webApp.utils

import com.jaltevia.android.webApp.mvp.model.response.BannerData
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean

/** Lists of the mine tab. */
object UserUtils {

    /** The local menu until the server's arrives; ids pick the action in MineFragment. */
    @JvmStatic
    fun userList() = arrayListOf(UserItemBean("1", "我的订单"), UserItemBean("2", "在线客服"), UserItemBean("3", "优惠券"),
        UserItemBean("4", "保修查询"), UserItemBean("6", "有奖活动"), UserItemBean("9", "手机检测"), UserItemBean("10", "分享好友"), UserItemBean("11", "给个好评"))

    /** Menu rows are five wide: all of it when open, else the first row. */
    @JvmStatic
    fun list(list: ArrayList<UserItemBean>?, isOpen: Boolean) = ArrayList(list.orEmpty().let { if (isOpen) it else it.take(5) })

    @JvmStatic
    fun bannerList(list: List<BannerEntity>?) = ArrayList(list.orEmpty().map { BannerData(it.pic, it.url) })
}
