package com.jaltevia.android.webApp.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.company.common.utils.ToastUtils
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
import com.jaltevia.android.webApp.utils.JkxStringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The coupon list under MyUCouponActivity's tabs: the coupons of the selected status, a page at a
 * time. A CouponEvent with isChange switches the status to that tab's; one without reloads it.
 */
class CouponFragment : BaseMvpJkxClientFragment<IMyCouponContract.View, MyCouponPresenter>(),
        IMyCouponContract.View, HeaderScrollHelper.ScrollableContainer {

    private var mScrollableLayout: HeaderViewPager? = null
    private var mRecyclerView: RecyclerView? = null
    private var mEmptyView: View? = null
    private val mAdapter = MyCouponAdapter()
    private var page = 1
    private var mLoadingPage = 1
    private val rows = 10
    private var status = "1"

    fun newInstance(scrollableLayout: HeaderViewPager): CouponFragment {
        mScrollableLayout = scrollableLayout
        return this
    }

    override fun createPresenter(): MyCouponPresenter = MyCouponPresenter()

    override fun getContentView(): Int = R.layout.fragment_coupon

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initView(rootView: View) {
        mEmptyView = rootView.findViewById(R.id.coupon_empty)
        mRecyclerView = rootView.findViewById(R.id.coupon_recycle)
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        mRecyclerView!!.adapter = mAdapter
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { load(page + 1) }, mRecyclerView)
        load(1)
    }

    override fun getScrollableView(): View? = mRecyclerView

    private fun load(page: Int) {
        mLoadingPage = page
        mPresenter.requestMyCoupon(page, rows, status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCouponEvent(event: CouponEvent) {
        if (event.isChange) {
            when (event.position) {
                0 -> status = "1"
                1 -> status = "3"
                2 -> status = "4"
            }
            mRecyclerView?.scrollToPosition(0)
        }
        load(1)
    }

    override fun onResponseCouponData(isSuccess: Boolean, data: AppraiseMyCouponRespons?) {
        if (isSuccess) {
            val list = data!!.data.list ?: ArrayList()
            if (mLoadingPage == 1) mAdapter.setNewData(list) else mAdapter.addData(list)
            page = mLoadingPage
            if (mAdapter.data.size >= data.data.total) mAdapter.loadMoreEnd() else mAdapter.loadMoreComplete()
        } else {
            mAdapter.loadMoreComplete()
            if (mLoadingPage == 1) mAdapter.setNewData(null)
            if (data != null && JkxStringUtils.isNotBlank(data.msg) && data.msg != "OK") {
                ToastUtils.showShortCenterToast(data.msg)
            }
        }
        val empty = mAdapter.data.isEmpty()
        mEmptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        // An empty list has nothing to scroll: the header stays down.
        mScrollableLayout?.setmIsDownScll(empty)
    }

    override fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?) {
    }

    override fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons.DataBean?) {
    }
}
