package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.mvp.contract.IFindContract
import com.jaltevia.android.webApp.mvp.model.response.FindResponse
import com.jaltevia.android.webApp.mvp.presenter.FindPresenter
import com.jaltevia.android.webApp.ui.adapter.FindXAdapter
import com.jaltevia.android.webApp.utils.refresh.OnRefresh
import com.jaltevia.android.webApp.utils.refresh.PullRefreshUtil

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_find.*

/**
 *    desc   : 发现：文章列表，下拉刷新，滑到底部加载下一页
 */
@Route(path = "/app/finds")
class FindActivity : BaseMvpJkxClientActivity<IFindContract.View, FindPresenter>(), IFindContract.View {
    private val mRows = 10
    // The last page shown, and the page asked for (0 when no request is running).
    private var mPage = 0
    private var mRequestPage = 0
    private var mHasMore = true
    private val mAdapter by lazy { FindXAdapter(this, ArrayList(), resources.displayMetrics.heightPixels) }

    override fun createPresenter() = FindPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find)
        SimpleTitleBarBuilder.attach(this).setTitleText("发现").setLeftClickAsBack()
        val layoutManager = LinearLayoutManager(this)
        rv_find.layoutManager = layoutManager
        rv_find.adapter = mAdapter
        rv_find.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mHasMore && layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                    requestPage(mPage + 1)
                }
            }
        })
        PullRefreshUtil.getInstance().refreshJKXHeader(this, mpf_find, object : OnRefresh() {
            override fun onRefreshBegin(frame: PtrFrameLayout) = requestPage(1)
        }, false, null)
        requestPage(1)
    }

    private fun requestPage(page: Int) {
        // One request at a time: a pull during a running request ends with that request's reply.
        if (mRequestPage == 0) {
            mRequestPage = page
            mPresenter.requestFindList(page, mRows)
        }
    }

    override fun onResponseFind(isSuccess: Boolean, data: FindResponse?) {
        val page = mRequestPage
        mRequestPage = 0
        mpf_find.refreshComplete()
        val list = data?.data?.list
        if (!isSuccess || list == null) {
            showToast(data?.msg ?: "网络异常，请稍后再试")
            return
        }
        if (page == 1) mAdapter.setData(list) else mAdapter.addData(list)
        mPage = page
        mHasMore = list.size >= mRows
    }
}
