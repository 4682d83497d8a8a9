package com.jaltevia.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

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
import com.jaltevia.android.webApp.utils.refresh.RefreshHead2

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
    var mAdapter: FindXAdapter? = null

    override fun createPresenter(): FindPresenter {
        return FindPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility = View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
        SimpleTitleBarBuilder.attach(this)
                .setTitleText("发现")
                .setLeftClickAsBack()

        mAdapter = FindXAdapter(this, ArrayList(), resources.displayMetrics.heightPixels)
        val layoutManager = LinearLayoutManager(this)
        rv_find.layoutManager = layoutManager
        rv_find.adapter = mAdapter
        rv_find.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The last row in sight: the next page.
                val count = layoutManager.itemCount
                if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1 && mHasMore) {
                    requestPage(mPage + 1)
                }
            }
        })
        PullRefreshUtil.getInstance().refreshJKXHeader(this, mpf_find, object : OnRefresh() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                requestPage(1)
            }
        }, false, object : RefreshHead2.IOnChangeStatusBar {
            override fun onChangeStatusBar(currentPos: Int) {
            }
        })
        requestPage(1)
    }

    private fun requestPage(page: Int) {
        // One request at a time: a pull during a running request ends with that request's reply.
        if (mRequestPage != 0) {
            return
        }
        mRequestPage = page
        mPresenter.requestFindList(page, mRows)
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
        if (page == 1) {
            mAdapter!!.setData(list)
        } else {
            mAdapter!!.addData(list)
        }
        mPage = page
        mHasMore = list.size >= mRows
    }
}
