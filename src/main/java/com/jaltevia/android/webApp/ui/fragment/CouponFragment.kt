/*
 * Pages through the user's coupons for one status, ten at a time. load records which page is in
 * flight and asks the presenter. onResponseCouponData then replaces or appends rows, advances page
 * only on success, and tells the adapter whether more remain. A CouponEvent from the bus can
 * switch the status and always restarts at page 1. The empty state also decides whether the header
 * pager scrolls down.
 */
package com.jaltevia.android.webApp.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientFragment
import com.jaltevia.android.webApp.event.CouponEvent
import com.jaltevia.android.webApp.mvp.contract.IMyCouponContract
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseMyCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.mvp.presenter.MyCouponPresenter
import com.jaltevia.android.webApp.ui.adapter.MyCouponAdapter
import com.jaltevia.android.webApp.ui.widget.HeaderScrollHelper
import com.jaltevia.android.webApp.ui.widget.HeaderViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The coupons of the tab picked in MyUCouponActivity (CouponEvent), a page at a time. */
class CouponFragment : BaseMvpJkxClientFragment<IMyCouponContract.View, MyCouponPresenter>(),
        IMyCouponContract.View, HeaderScrollHelper.ScrollableContainer {

    private var mScrollableLayout: HeaderViewPager? = null
    private var mRecyclerView: RecyclerView? = null
    private val mAdapter = MyCouponAdapter()
    /**
     * page is the last page loaded successfully, and mLoadingPage is the one requested. A failed
     * load-more therefore leaves page unchanged, and the next load-more asks for the same page
     * again.
     */
    private var page = 1
    private var mLoadingPage = 1
    private var status = "1"

    /**
     * Stores the header pager and returns this same instance rather than a new one.
     */
    fun newInstance(scrollableLayout: HeaderViewPager): CouponFragment {
        mScrollableLayout = scrollableLayout
        return this
    }

    override fun createPresenter() = MyCouponPresenter()

    override fun getContentView() = R.layout.fragment_coupon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so tab events arrive for the whole life
        // of the fragment.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView(rootView: View) {
        mRecyclerView = rootView.findViewById(R.id.coupon_recycle)
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        mRecyclerView!!.adapter = mAdapter
        // Load-more asks for the page after the last one that succeeded.
        mAdapter.setOnLoadMoreListener({ load(page + 1) }, mRecyclerView)
        load(1)
    }

    override fun getScrollableView(): View? = mRecyclerView

    private fun load(page: Int) {
        mLoadingPage = page
        mPresenter.requestMyCoupon(page, 10, status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponEvent(event: CouponEvent) {
        // position indexes the three statuses, e.g. position 1 selects "3". An event without
        // isChange reloads the current status from page 1.
        if (event.isChange) status = arrayOf("1", "3", "4")[event.position]
        load(1)
    }

    override fun onResponseCouponData(isSuccess: Boolean, data: AppraiseMyCouponRespons?) {
        if (isSuccess) {
            // Page 1 replaces the list, which also clears the old status's rows; later pages
            // append. On success, data is dereferenced with !!.
            if (mLoadingPage == 1) mAdapter.setNewData(data!!.data.list) else mAdapter.addData(data!!.data.list)
            page = mLoadingPage
            // Example: with total 23 and 10 per page, after page 2 the adapter holds 20 rows, so
            // more is offered. After page 3 it holds 23, so loading ends.
            if (mAdapter.data.size >= data.data.total) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreComplete()
            // A failed first page clears the list so the empty view appears. A failed later page
            // keeps the rows already shown.
            if (mLoadingPage == 1) mAdapter.setNewData(null)
        }
        val empty = mAdapter.data.isEmpty()
        // The empty view is looked up on each response and may be absent, hence the safe call.
        findViewById<View>(R.id.coupon_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
        // An empty list has nothing to scroll: the header stays down.
        mScrollableLayout?.setIsDownScroll(empty)
    }

    override fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?) {
    }

    override fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons.DataBean?) {
    }
}
