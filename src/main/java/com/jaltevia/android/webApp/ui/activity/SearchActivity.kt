package com.jaltevia.android.webApp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.company.common.utils.ToastUtils
import com.company.common.utils.loader.LoaderFactory
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.SearchContract
import com.jaltevia.android.webApp.mvp.model.response.ActivityBean
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse
import com.jaltevia.android.webApp.mvp.model.response.BrandEntity
import com.jaltevia.android.webApp.mvp.model.response.BrandFBean
import com.jaltevia.android.webApp.mvp.model.response.SearchBean
import com.jaltevia.android.webApp.mvp.presenter.SearchPresenter
import com.jaltevia.android.webApp.ui.adapter.RepairImgAdapter
import com.jaltevia.android.webApp.ui.adapter.RepairTextAdapter
import com.jaltevia.android.webApp.utils.JkxStringUtils
import kotlinx.android.synthetic.main.activity_search.*

/**
 * 说明: 搜索机型. Hot words, hot activities and the search ad until a keyword is searched; then the
 * models found, page by page. A model opens the repair picker on it.
 */
@Route(path = "/app/search")
class SearchActivity : BaseMvpJkxClientActivity<SearchContract.View, SearchPresenter>(), SearchContract.View {

    lateinit var mResult: SearchResultList
    private val mRecommendAdapter = RepairTextAdapter<SearchBean>({ it.name })
    private val mActivityAdapter = RepairImgAdapter<ActivityBean>({ it.title }, { it.img })
    private var mAdUrl: String? = null

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        mResult = SearchResultList(this, et_search, rv_search_result, tv_search_empty) { keyWord, page ->
            ll_search_hot.visibility = View.GONE
            mPresenter.requestPhoneSearch(keyWord, page)
        }
        iv_search_back.setOnClickListener { finish() }
        tv_search.setOnClickListener { mResult.search() }
        rv_search_recommend.layoutManager = GridLayoutManager(this, 3)
        rv_search_recommend.adapter = mRecommendAdapter
        mRecommendAdapter.setOnItemClickListener { _, _, position ->
            et_search.setText(mRecommendAdapter.getItem(position)!!.name)
            mResult.search()
        }
        rv_search_activity.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_search_activity.adapter = mActivityAdapter
        mActivityAdapter.setOnItemClickListener { _, _, position -> openWeb(this, mActivityAdapter.getItem(position)!!.url) }
        iv_search_img.setOnClickListener { openWeb(this, mAdUrl) }

        mPresenter.requestHotRecommend()
        mPresenter.requestHotActivity()
        mPresenter.requestImg()
    }

    override fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?) {
        mResult.onResult(isSuccess, data)
    }

    override fun onResponseActivity(isSuccess: Boolean, data: ArrayList<ActivityBean>?) {
        mActivityAdapter.setNewData(data ?: ArrayList())
    }

    override fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?) {
        val ad = data?.data?.bannerList?.firstOrNull { JkxStringUtils.isNotBlank(it.pic) }
        mAdUrl = ad?.url
        iv_search_img.visibility = if (ad == null) View.GONE else View.VISIBLE
        ad?.let { LoaderFactory.getLoader().loadNet(iv_search_img, it.pic) }
    }

    override fun onResponseRecommend(isSuccess: Boolean, data: List<SearchBean>?) {
        mRecommendAdapter.setNewData(ArrayList(data ?: ArrayList()))
    }

    companion object {
        fun openWeb(activity: Activity, url: String?) {
            if (JkxStringUtils.isNotBlank(url)) {
                ARouter.getInstance().build("/app/web_js").withString("url", url).navigation(activity)
            }
        }
    }
}

/**
 * The result list both search pages share: the keyword box's search, pages of models (the next
 * one asked for when the last row shows), the empty text, and a tap opening the repair picker.
 */
class SearchResultList(private val activity: Activity, private val input: EditText, rv: RecyclerView,
                       private val empty: TextView, private val load: (String, Int) -> Unit) {
    val adapter = RepairImgAdapter<BrandEntity>({ it.name }, { it.img })
    private var keyWord = ""
    private var page = 1

    init {
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        adapter.setOnLoadMoreListener({ load(keyWord, page + 1) }, rv)
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.getItem(position)!!
            ARouter.getInstance().build("/app/brands")
                .withString("categoryId", model.categoryId.toString())
                .withString("brandId", model.brandId.toString())
                .navigation(activity)
        }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    /** Searches the box's text from page 1; a blank keyword asks nothing. */
    fun search() {
        val text = input.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showShortCenterToast("请输入要搜索的机型")
            return
        }
        keyWord = text
        load(keyWord, 1)
    }

    fun onResult(isSuccess: Boolean, data: BrandFBean?) {
        val result = data?.data
        if (!isSuccess || result == null) {
            adapter.loadMoreComplete()
            ToastUtils.showShortToast(data?.msg ?: "网络异常，请稍后再试")
            return
        }
        page = result.page
        if (page <= 1) adapter.setNewData(result.list ?: ArrayList()) else adapter.addData(result.list ?: ArrayList())
        if (adapter.data.size >= result.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        empty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }
}
