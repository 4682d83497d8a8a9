/*
 * Searches phone models. The activity lays out the search screen with the hot-search block hidden
 * and hands paging to a SearchResultList. That list's request callback goes to the presenter, and
 * each presenter reply is passed back to the list.
 */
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

/** 说明: 搜索手机型号 (from the repair picker). */
@Route(path = "/app/searchphone")
class SearchPhoneActivity : BaseMvpJkxClientActivity<ISearchContract.View, SearchPhonePresenter>(), ISearchContract.View {

    lateinit var mResult: SearchResultList

    override fun createPresenter(): SearchPhonePresenter = SearchPhonePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        ll_search_hot.visibility = View.GONE
        // mResult is set here, before the list can send any request, because onResponseSearch
        // dereferences this lateinit field. The lambda lets the list ask for any keyword and page
        // without holding the presenter.
        mResult = SearchResultList(this) { keyWord, page -> mPresenter.requestPhoneSearch(keyWord, page) }
    }

    override fun onResponseSearch(isSuccess: Boolean, data: BrandFBean?) {
        mResult.onResult(isSuccess, data)
    }
}
