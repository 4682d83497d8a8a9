package com.jaltevia.android.webApp.utils

import com.jaltevia.android.webApp.mvp.model.response.BannerData
import com.jaltevia.android.webApp.mvp.model.response.BannerEntity
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean
import com.jaltevia.android.webApp.network.okhttp.OkHttpUtils

/**
 * Lists of the mine tab.
 */
object UserUtils {

    /** Menu rows are five wide; a closed menu shows the first row only. */
    private const val ROW = 5

    /** The local menu, shown until the server's arrives. Ids pick the action in MineFragment. */
    @JvmStatic
    fun userList(): ArrayList<UserItemBean> = arrayListOf(
        UserItemBean("1", "我的订单"),
        UserItemBean("2", "在线客服"),
        UserItemBean("3", "优惠券"),
        UserItemBean("4", "保修查询"),
        UserItemBean("6", "有奖活动"),
        UserItemBean("9", "手机检测"),
        UserItemBean("10", "分享好友"),
        UserItemBean("11", "给个好评")
    )

    /** The visible menu: all of it when open, else its first row. */
    @JvmStatic
    fun list(list: ArrayList<UserItemBean>?, isOpen: Boolean): ArrayList<UserItemBean> {
        val all = list ?: return ArrayList()
        return if (isOpen || all.size <= ROW) ArrayList(all) else ArrayList(all.subList(0, ROW))
    }

    /** A picture address of the API: relative ones are under its base address. */
    @JvmStatic
    fun picUrl(pic: String?): String =
        if (pic.isNullOrEmpty() || pic.startsWith("http")) pic ?: "" else OkHttpUtils.baseUrl + pic.trimStart('/')

    /** Carousel pages of the server's banners, in order; none for no list. */
    @JvmStatic
    fun bannerList(list: List<BannerEntity>?): ArrayList<BannerData> {
        val pages = ArrayList<BannerData>()
        list?.forEach { pages.add(BannerData(picUrl(it.pic), it.url, it.title)) }
        return pages
    }
}
