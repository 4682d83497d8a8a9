/*
 * Shows the user's coupons with a header that fades as the page scrolls, three count tabs and a
 * redeem box. onCreate builds the views in order, then asks the presenter for counts.
 * onResponseCouponCount rebuilds the tabs from those counts. A tab click updates the selection,
 * status and page, requests that status's coupons, and posts a CouponEvent. A successful redeem
 * clears the box, reloads counts and posts a different CouponEvent.
 */
package com.jaltevia.android.webApp.ui.activity

import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.company.common.utils.ActivityStack
import com.company.common.utils.SimpleTitleBarBuilder
import com.company.common.utils.ToastUtils
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.bean.CouponChangeEntity
import com.jaltevia.android.webApp.event.CouponEvent
import com.jaltevia.android.webApp.mvp.contract.IMyCouponContract
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseMyCouponRespons
import com.jaltevia.android.webApp.mvp.model.response.AppraiseUserCouponRespons
import com.jaltevia.android.webApp.mvp.presenter.MyCouponPresenter
import com.jaltevia.android.webApp.ui.adapter.CouponChangeAdapter
import com.jaltevia.android.webApp.ui.fragment.CouponFragment
import com.jaltevia.android.webApp.ui.widget.HeaderViewPager
import com.jaltevia.android.webApp.utils.JkxStringUtils

import kotlinx.android.synthetic.main.activity_my_coupon.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/mycoupon")
class MyUCouponActivity : BaseMvpJkxClientActivity<IMyCouponContract.View, MyCouponPresenter>(), IMyCouponContract.View {

    override fun createPresenter(): MyCouponPresenter {
        return MyCouponPresenter()
    }


    /**
     * Created in initRecyclerView; the listeners and count callback dereference it with !!, so
     * initRecyclerView must run before initListener and before any count response.
     */
    var mChangeAdapter: CouponChangeAdapter? = null

    /**
     * Index of the selected tab, reused when counts arrive so the selection survives the rebuild.
     */
    var mPosition = 0
    var page = 1 //起始页
    var rows = 10 //页容量
    /**
     * Status code sent with requestMyCoupon; tab 0 maps to "1", tab 1 to "3" and tab 2 to "4".
     */
    var status = "1" //优惠券状态

    var mRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coupon)
        ActivityStack.addActivity(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility=View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
         SimpleTitleBarBuilder.attach(this)
            .setTitleText("我的优惠券")
            .setLeftClickAsBack()
        initView()
        initRecyclerView()
        initListener()
        // The counts for the three tabs arrive in onResponseCouponCount, which replaces the zero
        // placeholders from initRecyclerView.
        mPresenter.requestMyCouponCount()
    }

    /**
     * The fragment is placed in framelayout and also set as the header pager's current scroll
     * container, and a scroll listener fades ll_et as the header scrolls.
     */
    fun initView()
    {
        val fragment = CouponFragment()
        // The same fragment is handed the scrollable layout and also registered as its scroll
        // container.
        val pagerFragment = fragment.newInstance(scrollableLayout)
        supportFragmentManager.beginTransaction().replace(R.id.framelayout, pagerFragment).commitAllowingStateLoss()

        scrollableLayout.setCurrentScrollableContainer(pagerFragment)
        //内部监听 上滑隐藏搜索框
        scrollableLayout.setOnScrollListener(object : HeaderViewPager.OnScrollListener {
            override fun onScroll(scrollY: Int, maxY: Int) {
                // With maxY 200 and scrollY 50, scale is 150/200 = 0.75, so the search bar is
                // three-quarters opaque.
                val scale = (maxY - scrollY) * 1.0f / maxY
                try {
                    // At the top the alpha is forced to 1; this also avoids assigning NaN when
                    // maxY and scrollY are both 0.
                    if (scrollY == 0) {
                        ll_et.alpha = 1f
                    } else {
                        ll_et.alpha = scale
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        })
    }

    private fun initRecyclerView() {

        mChangeAdapter = CouponChangeAdapter()
        tcoupon_change_recycle.layoutManager = GridLayoutManager(this, 3)
        tcoupon_change_recycle.adapter = mChangeAdapter
        // Three tabs with zero counts and tab 0 checked, until the real counts arrive.
        mChangeAdapter!!.setNewData(getCouponList(0, 0, 0, 0))
    }

    private fun initListener() {

        timage_delete.setOnClickListener {
            tedit_coupon_dh.setText("")
        }

        tedit_coupon_dh.addTextChangedListener(object : TextWatcher {

            // The clear icon and the highlighted button background show only while the code box
            // has text.
            override fun afterTextChanged(s: Editable?) {

                if (TextUtils.isEmpty(s)) {
                    timage_delete.visibility = View.GONE
                    ttv_coupon_dh.setBackgroundResource(R.drawable.bg_coupon_dh)

                } else {
                    timage_delete.visibility = View.VISIBLE
                    ttv_coupon_dh.setBackgroundResource(R.drawable.bg_coupon_dh_r)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        ttv_coupon_dh.setOnClickListener {
            val coupon = tedit_coupon_dh.text.toString()


            if (TextUtils.isEmpty(coupon)) {
                ToastUtils.showShortCenterToast("请输入券码！")
            } else {
                // The label reads "兑换中..." until onResponseBindCouponData restores "兑换", whatever
                // the outcome.
                ttv_coupon_dh.text = "兑换中..."
                mPresenter.bindCoupon(coupon)
            }

        }


        mChangeAdapter!!.setOnItemClickListener { adapter, view, position ->
            mPosition = position
            val data: List<CouponChangeEntity> = mChangeAdapter!!.data
            val size = data.size
            for (i in 0 until size) {
                // Only the clicked index ends up checked; every other tab is unchecked.
                data[i].isCheck = position == i
            }
            mChangeAdapter!!.setNewData(data)
            val entity = mChangeAdapter!!.getItem(position) as CouponChangeEntity
            // A tab with at least one coupon passes false to setIsDownScroll, and an empty tab
            // passes true.
            if (entity.number > 0) {
               scrollableLayout.setIsDownScroll(false)
            } else {
                scrollableLayout.setIsDownScroll(true)
            }

            // Any position outside 0 to 2 keeps the previous status.
            when (position) {
                0 -> status= "1"
                1 -> status= "3"
                2 -> status= "4"

            }
            // Switching tabs restarts paging at the first page.
            page = 1
            mChangeAdapter!!.notifyDataSetChanged()
            mPresenter.requestMyCoupon(page, rows, status)
            EventBus.getDefault().post(CouponEvent(adapter, view, position, true))
        }
    }

    /**
     * Index i becomes the entity's type and only the index equal to position is checked. For
     * example, getCouponList(2, 5, 1, 0) yields "未使用(2)", "已使用(5)" and "已过期(1)", with the first
     * one checked.
     */
    private fun getCouponList(normal: Int, inUsed: Int, expire: Int, position: Int): MutableList<CouponChangeEntity> {
        val mTabDes = arrayOf("未使用(", "已使用(", "已过期(")
        var types: String
        var amounts: Int
        val mCouponEntities = ArrayList<CouponChangeEntity>()
        for (i in mTabDes.indices) {
            types = ""
            amounts = 0
            when (i) {
                0 -> {
                    types = mTabDes[i] + normal + ")"
                    amounts = normal
                }
                1 -> {
                    types = mTabDes[i] + inUsed + ")"
                    amounts = inUsed
                }
                2 -> {
                    types = mTabDes[i] + expire + ")"
                    amounts = expire
                }
            }
            mCouponEntities.add(CouponChangeEntity(i, types, amounts, i == position))
        }
        return mCouponEntities
    }

    override fun onResponseCouponData(isSuccess: Boolean, data: AppraiseMyCouponRespons?) {
    }

    override fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons.DataBean?) {
        if (isSuccess) {

            // Passing mPosition keeps the currently selected tab checked after the counts refresh.
            mChangeAdapter!!.setNewData(getCouponList(data!!.detail.countNormal, data.detail.countUsed, data.detail.countExpire, mPosition))
        } else {
            // On failure the tabs fall back to zero counts but keep the selection.
            mChangeAdapter!!.setNewData(getCouponList(0, 0, 0, mPosition))
        }
    }

    override fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?) {
        ttv_coupon_dh.text = "兑换"
        if (isSuccess) {
            tedit_coupon_dh.setText("")
            page = 1
            mPresenter.requestMyCouponCount()
            // Unlike a tab click, this event carries null adapter and view, position 0 and false.
            EventBus.getDefault().post(CouponEvent(null, null, 0, false))
            ToastUtils.showShortCenterToast("兑换成功")
        } else {
            if (data == null) {
                return
            }
            // A failed redeem shows a toast only when the message is non-blank and not "OK";
            // otherwise it fails silently.
            if (JkxStringUtils.isNotBlank(data.msg) && data.msg != "OK") {
                ToastUtils.showShortCenterToast(data.msg)
            } else {
                return
            }
        }
    }


}
