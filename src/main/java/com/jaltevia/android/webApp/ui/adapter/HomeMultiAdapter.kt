/*
 * Builds the home tab's list from HomeBean rows whose type picks both the layout and the binding.
 * Type 1 is a banner pager, types 15, 2 and 4 use the ads layout, and 3, 5 and 6 a text row. Rows
 * are filled from JSON cached in SP rather than from the bean, so each bind shows what was stored
 * last. Every ad view comes from cell, which loads the picture and sends taps to
 * HomeUtils.openAdUrl.
 */
package com.jaltevia.android.webApp.ui.adapter

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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

/** 首页列表: each row shows what the home tab last stored in SP for it; notifyDataSetChanged redraws them. */
class HomeMultiAdapter(private val activity: Activity, list: List<HomeBean>) : RBMultiAdapter<HomeBean>(activity, list) {

    /**
     * Types 15, 2 and 4 share one layout, as do 3, 5 and 6. This way each branch in onInflateData
     * finds the view ids it expects.
     */
    override fun onInflateItemType() {
        addItemType(1, R.layout.item_home_banner)
        // The same ads layout serves the two ad sections (15 and 2) and the good-appraisal section
        // (4).
        listOf(15, 2, 4).forEach { addItemType(it, R.layout.item_home_ads) }
        listOf(3, 5, 6).forEach { addItemType(it, R.layout.item_home_text) }
    }

    override fun getItemType(datum: HomeBean, position: Int) = datum.type

    override fun onInflateData(holder: RBViewHolder, datum: HomeBean, position: Int) {
        // text is looked up for every row but dereferenced only in the branches for types 3, 5 and
        // 6, whose layout holds home_text. Other layouts may return null here.
        val text = holder.getViewById(R.id.home_text) as TextView?
        when (datum.type) {
            // With nothing cached, ads returns an empty list, so the pager gets no pages.
            1 -> bindBanner(holder, ads(UserPreference.ADS_BANNER_ANDROID_KEY_VALUE))
            15 -> bindAds(holder, "专题活动", UserPreference.ADS_ZT_ANDROID_KEY_VALUE)
            2 -> bindAds(holder, "精选推荐", UserPreference.ADS_TG_ANDROID_KEY_VALUE)
            // With no cached count the fallback text is shown. Otherwise total, good and rate are
            // printed into one line exactly as stored.
            3 -> text!!.text = cached(UserPreference.APPRAISE_COUNT, AppraiseCountResponse::class.java)?.data
                    .let { if (it == null) "暂无评价" else "${it.total}条评价  好评${it.good}条  好评率${it.rate}" }
            4 -> bindGood(holder)
            5 -> text!!.text = ""
            6 -> text!!.text = "— 我是有底线的 —"
        }
    }

    /**
     * Reads key from SP with an empty default and parses it into cls. Every caller treats a null
     * result with a safe call.
     */
    private fun <T> cached(key: String, cls: Class<T>): T? = JsonUtil.stringToObject(JkxSP.getInstance().sp.getString(key, ""), cls)

    private fun ads(key: String) = cached(key, AdsBannerResponse::class.java)?.data?.bannerList ?: emptyList()

    /**
     * attachToRoot is false, so the parent only supplies layout params and the caller adds the
     * view itself.
     */
    private fun inflate(layout: Int, parent: ViewGroup) = LayoutInflater.from(activity).inflate(layout, parent, false)

    /** An ad's picture and title; a tap opens its jkx:// route or web page. */
    private fun cell(ad: AdsBannerResponse.DataBean.BannerListBean, parent: ViewGroup, layout: Int): View {
        val view = inflate(layout, parent)
        view.findViewById<TextView>(R.id.home_cell_title).text = ad.title
        LoaderFactory.getLoader().loadNet(view.findViewById<ImageView>(R.id.home_cell_pic), ad.pic)
        view.setOnClickListener { HomeUtils.openAdUrl(activity, ad.url) }
        return view
    }

    /**
     * A new PagerAdapter is set on every bind, so the pager reflects the list read from SP at that
     * moment.
     */
    private fun bindBanner(holder: RBViewHolder, list: List<AdsBannerResponse.DataBean.BannerListBean>) {
        (holder.getViewById(R.id.home_banner_pager) as ViewPager).adapter = object : PagerAdapter() {
            override fun getCount() = list.size
            // Pages are keyed by their view: instantiateItem returns the view it added, and this
            // check compares by identity.
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    cell(list[position], container, R.layout.item_home_banner_page).also { container.addView(it) }

            // Removes the very view that instantiateItem added, since that view is the page's key.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
    }

    /** A titled row's container, emptied. */
    private fun section(holder: RBViewHolder, title: String): LinearLayout {
        (holder.getViewById(R.id.home_ads_title) as TextView).text = title
        // The container is emptied first because a row can be bound again on notifyDataSetChanged.
        // Without this, cells from each bind would pile up.
        return (holder.getViewById(R.id.home_ads_container) as LinearLayout).also { it.removeAllViews() }
    }

    private fun bindAds(holder: RBViewHolder, title: String, key: String) {
        val container = section(holder, title)
        // Each cached ad becomes one cell, in stored order. No cache leaves the section with only
        // its title.
        ads(key).forEach { container.addView(cell(it, container, R.layout.item_home_ad_cell)) }
    }

    /** The good appraisals as the home tab cleaned them (APPRAISE_GOOD_MY), one under another. */
    private fun bindGood(holder: RBViewHolder) {
        val container = section(holder, "好评如潮")
        // Vertical stacks the appraisals, overriding whatever orientation the shared ads layout
        // sets.
        container.orientation = LinearLayout.VERTICAL
        // Nothing cached, or no detail list, leaves the section empty after section() cleared it.
        cached(UserPreference.APPRAISE_GOOD_MY, AppraiseGoodResponse::class.java)?.data?.detail?.forEach { e ->
            val view = inflate(R.layout.item_home_good_cell, container)
            // The reviewer's name, mobile and city share one line, separated by spaces.
            view.findViewById<TextView>(R.id.home_good_user).text = "${e.user.userName} ${e.user.mobile}  ${e.user.cityName}"
            view.findViewById<TextView>(R.id.home_good_content).text = e.appraise.content
            view.findViewById<TextView>(R.id.home_good_title).text = e.title
            container.addView(view)
        }
    }
}
