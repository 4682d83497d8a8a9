/*
 * Shows the search screen: hot words and activities first, then the models found for a keyword.
 * SearchResultList owns the keyword box and the paged result list. Its load callback hides the hot
 * section and asks SearchPresenter for a page, and onResponseSearch hands each answer back to it.
 * The two other answers fill the recommend and activity adapters. Tapping an activity opens its
 * url through the web route.
 */
package com.jaltevia.android.webApp.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.company.common.utils.ToastUtils
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.SearchContract
import com.jaltevia.android.webApp.mvp.model.response.*
import com.jaltevia.android.webApp.mvp.presenter.SearchPresenter
import com.jaltevia.android.webApp.ui.adapter.RepairImgAdapter
import com.jaltevia.android.webApp.ui.adapter.RepairTextAdapter
import kotlinx.android.synthetic.main.activity_search.*

/** 说明: 搜索机型. Hot words and activities until a keyword is searched, then the models found. */
@Route(path = "/app/search")
class SearchActivity : BaseMvpJkxClientActivity<SearchContract.View, SearchPresenter>(), SearchContract.View {

    // This is made in onCreate because SearchResultList reaches the layout's views, which exist
    // only after setContentView.
    lateinit var mResult: SearchResultList
    private val mRecommendAdapter = RepairTextAdapter<SearchBean>({ it.name })
    private val mActivityAdapter = RepairImgAdapter<ActivityBean>({ it.title }, { it.img })

    override fun createPresenter(): SearchPresenter = SearchPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // The callback is used both for a new search (page 1) and for loading more (page + 1).
        // Each call hides the hot section, so results take its place.
        mResult = SearchResultList(this) { keyWord, page ->
            ll_search_hot.visibility = View.GONE
            mPresenter.requestPhoneSearch(keyWord, page)
        }
        rv_search_recommend.adapter = mRecommendAdapter
        // A tapped word is written into the box and read back by search(), so it goes through the
        // same trim and empty check as typed text.
        mRecommendAdapter.setOnItemClickListener { _, _, position ->
            et_search.setText(mRecommendAdapter.getItem(position)!!.name)
            mResult.search()
        }
        rv_search_activity.adapter = mActivityAdapter
        mActivityAdapter.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/app/web_js").withString("url", mActivityAdapter.getItem(position)!!.url).navigation(this)
        }
        mPresenter.requestHotRecommend()
        mPresenter.requestHotActivity()
    }

    override fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?) {
        mResult.onResult(isSuccess, data)
    }

    override fun onResponseActivity(isSuccess: Boolean, data: ArrayList<ActivityBean>?) {
        mActivityAdapter.setNewData(data)
    }

    override fun onResponseMineImg(isSuccess: Boolean, data: AdsBannerResponse?) {}

    override fun onResponseRecommend(isSuccess: Boolean, data: List<SearchBean>?) {
        mRecommendAdapter.setNewData(data)
    }
}

/** Both search pages' keyword box and result pages (the next one loads at the last row); a model opens the picker. */
class SearchResultList(private val activity: Activity, private val load: (String, Int) -> Unit) {
    val adapter = RepairImgAdapter<BrandEntity>({ it.name }, { it.img })
    /**
     * This is the last searched text. Load-more keeps using it even if the box is edited
     * afterwards.
     */
    private var keyWord = ""
    /**
     * This is the page of the last successful answer. It is set only in onResult.
     */
    private var page = 1

    init {
        activity.iv_search_back.setOnClickListener { activity.finish() }
        activity.tv_search.setOnClickListener { search() }
        activity.et_search.setOnEditorActionListener { _, _, _ -> search(); true }
        activity.rv_search_result.adapter = adapter
        // This asks for the page after the last answered one. page moves only on success, so after
        // a failure the next scroll asks for the same page again.
        adapter.setOnLoadMoreListener({ load(keyWord, page + 1) }, activity.rv_search_result)
        adapter.setOnItemClickListener { _, _, position ->
            val model = adapter.getItem(position)!!
            ARouter.getInstance().build("/app/brands").withString("categoryId", "${model.categoryId}")
                .withString("brandId", "${model.brandId}").navigation(activity)
        }
    }

    /**
     * Leading and trailing spaces are trimmed. Blank text only shows a toast and leaves keyWord
     * and the list as they were. Any other text restarts at page 1.
     */
    fun search() {
        val text = activity.et_search.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showShortCenterToast("请输入要搜索的机型")
            return
        }
        keyWord = text
        load(keyWord, 1)
    }

    fun onResult(isSuccess: Boolean, data: BrandFBean?) {
        // loadMoreComplete stops the loading row so a later scroll can retry. The list and page
        // stay unchanged.
        if (!isSuccess) return adapter.loadMoreComplete()
        val result = data!!.data
        page = result.page
        // The page number the server returns decides the action: page 1 (or 0) replaces the list,
        // as for a new keyword, and page 3 appends to it.
        if (page <= 1) adapter.setNewData(result.list) else adapter.addData(result.list)
        // For example, with 10 rows a page and total 25, sizes 10 and 20 allow more loads, and at
        // 25 loadMoreEnd stops further ones.
        if (adapter.data.size >= result.total) adapter.loadMoreEnd() else adapter.loadMoreComplete()
        // The empty notice is judged on the whole list after this answer, not on this page alone.
        activity.tv_search_empty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
    }
}
