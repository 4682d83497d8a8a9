package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.ISearchContract
import com.jaltevia.android.webApp.mvp.model.response.BrandFBean
import com.jaltevia.android.webApp.mvp.presenter.SearchPhonePresenter
import kotlinx.android.synthetic.main.activity_search.*

/** 说明: 搜索手机型号 (from the repair picker). A model found opens the repair picker on it. */
@Route(path = "/app/searchphone")
class SearchPhoneActivity : BaseMvpJkxClientActivity<ISearchContract.View, SearchPhonePresenter>(), ISearchContract.View {

    lateinit var mResult: SearchResultList

    override fun createPresenter(): SearchPhonePresenter = SearchPhonePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The search page's layout without its hot words and activities.
        setContentView(R.layout.activity_search)
        ll_search_hot.visibility = View.GONE
        mResult = SearchResultList(this, et_search, rv_search_result, tv_search_empty) { keyWord, page ->
            mPresenter.requestPhoneSearch(keyWord, page)
        }
        iv_search_back.setOnClickListener { finish() }
        tv_search.setOnClickListener { mResult.search() }
    }

    override fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?) {
        mResult.onResult(isSuccess, data)
    }
}
