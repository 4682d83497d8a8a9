package com.jaltevia.android.webApp.ui.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.company.common.ui.adapter.RBMultiAdapter
import com.company.common.ui.adapter.RBViewHolder
import com.company.common.utils.JsonUtil
import com.company.common.utils.loader.LoaderFactory
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.bean.HomeBean
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseCountResponse
import com.jaltevia.android.webApp.mvp.model.response.AppraiseGoodResponse
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.utils.homeUtils.HomeUtils

/** The contract's name for the home list's adapter. */
typealias HomeMultiNewAdapter = HomeMultiAdapter

/**
 * 首页列表: each row shows what the home tab last stored in SP for it (banner, ZT, TG, appraisal
 * count, good appraisals), plus the entries row and the footer. notifyDataSetChanged redraws
 * them from SP.
 */
class HomeMultiAdapter(private val activity: Activity, list: List<HomeBean>) : RBMultiAdapter<HomeBean>(activity, list) {

    private val entries = listOf("选机型维修" to "jkx://brands", "手机自检" to "jkx://phonestartsx",
            "发现" to "jkx://finds", "搜索" to "jkx://search", "附近门店" to "jkx://keep")

    override fun onInflateItemType() {
        addItemType(1, R.layout.item_home_banner)
        listOf(15, 2, 4, 5).forEach { addItemType(it, R.layout.item_home_ads) }
        addItemType(3, R.layout.item_home_text)
        addItemType(6, R.layout.item_home_text)
    }

    override fun getItemType(datum: HomeBean, position: Int) = datum.type

    override fun onInflateData(holder: RBViewHolder, datum: HomeBean, position: Int) {
        when (datum.type) {
            1 -> bindBanner(holder, ads(UserPreference.ADS_BANNER_ANDROID_KEY_VALUE))
            15 -> bindAds(holder, "专题活动", ads(UserPreference.ADS_ZT_ANDROID_KEY_VALUE))
            2 -> bindAds(holder, "精选推荐", ads(UserPreference.ADS_TG_ANDROID_KEY_VALUE))
            3 -> {
                val count = cached(UserPreference.APPRAISE_COUNT, AppraiseCountResponse::class.java)?.data
                text(holder, R.id.home_text).text = "用户评价  " +
                        if (count == null) "暂无评价" else "${count.total}条评价  好评${count.good}条  好评率${count.rate}"
            }
            4 -> bindGood(holder)
            5 -> bindEntries(holder)
            6 -> text(holder, R.id.home_text).text = "客服电话：" +
                    JkxSP.getInstance().sp.getString(UserPreference.HELP_PHONE_SP, UserPreference.HELP_PHONE) + "\n— 我是有底线的 —"
        }
    }

    private fun <T> cached(key: String, cls: Class<T>): T? =
            JsonUtil.stringToObject(JkxSP.getInstance().sp.getString(key, ""), cls)

    private fun ads(key: String): List<AdsBannerResponse.DataBean.BannerListBean> =
            cached(key, AdsBannerResponse::class.java)?.data?.bannerList ?: emptyList()

    private fun text(holder: RBViewHolder, id: Int) = holder.getViewById(id) as TextView

    private fun open(url: String?) {
        if (url.isNullOrEmpty()) return
        if (url.startsWith("jkx://")) {
            HomeUtils.openARouter(activity, url)
        } else {
            ARouter.getInstance().build("/app/web_js").withString("url", url).navigation(activity)
        }
    }

    private fun cell(parent: ViewGroup, layout: Int, ad: AdsBannerResponse.DataBean.BannerListBean): View {
        val view = LayoutInflater.from(activity).inflate(layout, parent, false)
        (view.findViewById<TextView>(R.id.home_cell_title)).text = ad.title
        LoaderFactory.getLoader().loadNet(view.findViewById<ImageView>(R.id.home_cell_pic), ad.pic)
        view.setOnClickListener { open(ad.url) }
        return view
    }

    private fun bindBanner(holder: RBViewHolder, list: List<AdsBannerResponse.DataBean.BannerListBean>) {
        val pager = holder.getViewById(R.id.home_banner_pager) as ViewPager
        val index = text(holder, R.id.home_banner_index)
        index.text = if (list.isEmpty()) "" else "1/${list.size}"
        pager.clearOnPageChangeListeners()
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                index.text = "${position + 1}/${list.size}"
            }
        })
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = list.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    cell(container, R.layout.item_home_banner_page, list[position]).also { container.addView(it) }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
    }

    /** A titled section's container, emptied; the title shows only when there are items. */
    private fun section(holder: RBViewHolder, title: String, vertical: Boolean, empty: Boolean): LinearLayout {
        text(holder, R.id.home_ads_title).text = title
        text(holder, R.id.home_ads_title).visibility = if (empty) View.GONE else View.VISIBLE
        val container = holder.getViewById(R.id.home_ads_container) as LinearLayout
        container.orientation = if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        container.removeAllViews()
        return container
    }

    private fun bindAds(holder: RBViewHolder, title: String, list: List<AdsBannerResponse.DataBean.BannerListBean>) {
        val container = section(holder, title, false, list.isEmpty())
        list.forEach { container.addView(cell(container, R.layout.item_home_ad_cell, it)) }
    }

    /** The good appraisals as cleaned by the home tab (APPRAISE_GOOD_MY). */
    private fun bindGood(holder: RBViewHolder) {
        val detail = cached(UserPreference.APPRAISE_GOOD_MY, AppraiseGoodResponse::class.java)?.data?.detail ?: emptyList()
        val container = section(holder, "好评如潮", true, detail.isEmpty())
        detail.forEach { e ->
            val view = LayoutInflater.from(activity).inflate(R.layout.item_home_good_cell, container, false)
            view.findViewById<TextView>(R.id.home_good_user).text = "${e.user.userName} ${e.user.mobile}  ${e.user.cityName}"
            view.findViewById<TextView>(R.id.home_good_content).text = e.appraise.content
            view.findViewById<TextView>(R.id.home_good_title).text = e.title
            container.addView(view)
        }
    }

    private fun bindEntries(holder: RBViewHolder) {
        val container = section(holder, "维修服务", false, false)
        entries.forEach { (name, url) ->
            val view = TextView(activity)
            view.text = name
            view.gravity = Gravity.CENTER
            view.setPadding(0, 0, 0, 24)
            view.setOnClickListener { open(url) }
            container.addView(view, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
