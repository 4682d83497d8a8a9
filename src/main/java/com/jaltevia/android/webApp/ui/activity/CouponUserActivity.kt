/*
 * Shows the coupons for one order and lets the user pick one or redeem a coupon code. The order id
 * supplied by ARouter drives the presenter's recommended-list request at three points: on start,
 * on pull-to-refresh and after a successful redemption. The presenter reports back through
 * onResponseUserCouponData and onResponseBindCouponData. A frame animation replaces the refresh
 * frame until the first list response ends it. Tapping a usable coupon marks it checked, then
 * after 500 ms posts it on EventBus as a JSON string and closes the screen.
 */
package com.jaltevia.android.webApp.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.company.common.utils.ActivityStack
import com.company.common.utils.SimpleTitleBarBuilder
import com.company.common.utils.ToastUtils
import com.google.gson.JsonObject
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.event.CouponUserEvent
import com.jaltevia.android.webApp.mvp.contract.IUserCouponContract
import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse
import com.jaltevia.android.webApp.mvp.model.response.ApiraiseCouponBindRespons
import com.jaltevia.android.webApp.mvp.presenter.UserCouponPresenter
import com.jaltevia.android.webApp.ui.adapter.UserCouponAdapter
import com.jaltevia.android.webApp.utils.JkxStringUtils
import com.jaltevia.android.webApp.utils.refresh.OnRefresh
import com.jaltevia.android.webApp.utils.refresh.PullRefreshUtil
import com.jaltevia.android.webApp.utils.refresh.RefreshHead2

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_coupon_user.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/usecoupon")
class CouponUserActivity : BaseMvpJkxClientActivity<IUserCouponContract.View, UserCouponPresenter>(), IUserCouponContract.View {
    override fun createPresenter(): UserCouponPresenter {
        return UserCouponPresenter()
    }

    /**
     * Nullable, but it is set in initView before initListener or any response dereferences it with
     * !!, so initView must run first.
     */
    var mCouponAdapter: UserCouponAdapter? = null
    @JvmField
    @Autowired
    var mOrderId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initData reads mOrderId. Without it the id stays empty and
        // the list is never requested on start.
        ARouter.getInstance().inject(this)
        setContentView(R.layout.activity_coupon_user)
        ActivityStack.addActivity(this@CouponUserActivity)
        // On API 23 and above, a status bar placeholder view is made visible and sized by
        // initStatusHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvStatusBar.visibility = View.VISIBLE
            initStatusHeight(tvStatusBar)
        }
        SimpleTitleBarBuilder.attach(this@CouponUserActivity)
                .setTitleText("使用优惠券")
                .setLeftClickAsBack()

        // The order matters: initView creates the animation that startLoading uses and the adapter
        // that initListener uses.
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        // A blank id skips the request entirely, so the loading view is never shown and the list
        // starts empty.
        if (JkxStringUtils.isNotBlank(mOrderId)) {
            startLoading()
            mPresenter.requestRecommendList(mOrderId)
        }
    }

    fun initView() {
        initAnimLoading()
        mCouponAdapter = UserCouponAdapter()
        user_coupon_recycle.layoutManager = LinearLayoutManager(this)
        user_coupon_recycle.adapter = mCouponAdapter
    }

    private fun initListener() {
        userimage_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                useredit_coupon_dh.setText("")
            }
        })
        // Swaps the clear icon's visibility and the redeem button's background whenever the input
        // changes between empty and non-empty.
        useredit_coupon_dh.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    userimage_delete.visibility = View.GONE
                    usertv_coupon_dh.setBackgroundResource(R.drawable.bg_coupon_dh)
                } else {
                    userimage_delete.visibility = View.VISIBLE
                    usertv_coupon_dh.setBackgroundResource(R.drawable.bg_coupon_dh_r)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        usertv_coupon_dh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var couponInput = useredit_coupon_dh.text.toString()
                if (TextUtils.isEmpty(couponInput)) {
                    ToastUtils.showShortCenterToast("请输入券码！")
                } else {
                    // The input is cleared and the button shows an in-progress label before the
                    // bind call. onResponseBindCouponData restores the label either way.
                    useredit_coupon_dh.setText("")
                    usertv_coupon_dh.text = "兑换中..."
                    mPresenter.bindCoupon(couponInput)
                }
            }
        })
        // Keeps horizontal swipes from being taken as a pull-to-refresh.
        mpf_coupon.disableWhenHorizontalMove(true)
        PullRefreshUtil.getInstance().refreshJKXHeader(this, mpf_coupon, object : OnRefresh() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Unlike initData, this reuses mOrderId without checking whether it is blank.
                mPresenter.requestRecommendList(mOrderId)
            }

        }, false, object : RefreshHead2.IOnChangeStatusBar {
            override fun onChangeStatusBar(currentPos: Int) {

            }

        })
        // Only coupons with ableForOrder respond to a tap; tapping any other item does nothing.
        mCouponAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, i: Int) {
                val coupon = adapter.data[i] as ApiUserCouponResponse.DataBean.DataList
                if (coupon.ableForOrder) { //用户优惠券可用的话，才进行操作
                    coupon.isCheckStatus = true
                    // Replaces row i with the now-checked coupon so the check shows before the
                    // screen closes.
                    mCouponAdapter!!.setData(i, coupon)
                    // The 500 ms delay gives the checked row time to appear. Handler() binds to
                    // the main looper here, so run() executes on the UI thread.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            try {
                                // The payload has the shape code 200, msg, and data set to the
                                // tapped coupon converted to a JSON object. Any exception is only
                                // printed.
                                val param = JsonObject()
                                param.addProperty("code", 200)
                                param.addProperty("msg", "获取成功")
                                param.add("data", JkxStringUtils.jsonToJsonObject(coupon))
                                EventBus.getDefault().post(CouponUserEvent(param.toString()))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // This sits outside the try, so the screen closes even when building
                            // or posting the event fails.
                            this@CouponUserActivity.finish()
                        }

                    }, 500)
                }
            }

        })
    }

    /**
     * In this class only index 0 is read, in stopLoading.
     */
    private val mHeadImgList: IntArray = intArrayOf(
            R.drawable.con0,
            R.drawable.con1,
            R.drawable.con2,
            R.drawable.con3,
            R.drawable.con4,
            R.drawable.con5,
            R.drawable.con6,
            R.drawable.con7,
            R.drawable.con8,
            R.drawable.con9,
            R.drawable.con10,
            R.drawable.con11,
            R.drawable.con12,
            R.drawable.con13,
            R.drawable.con14,
            R.drawable.con15
    )
    /**
     * 22 frames of 50 ms each are added in startLoading, so one loop of the animation takes 1100
     * ms.
     */
    private val mLoadingImgList: IntArray = intArrayOf(
            R.drawable.con16,
            R.drawable.con17,
            R.drawable.con18,
            R.drawable.con19,
            R.drawable.con20,
            R.drawable.con21,
            R.drawable.con22,
            R.drawable.con23,
            R.drawable.con24,
            R.drawable.con25,
            R.drawable.con26,
            R.drawable.con27,
            R.drawable.con28,
            R.drawable.con29,
            R.drawable.con30,
            R.drawable.con31,
            R.drawable.con32,
            R.drawable.con33,
            R.drawable.con34,
            R.drawable.con35,
            R.drawable.con36,
            R.drawable.con37
    )
    private var mLoadingAnim: AnimationDrawable? = null

    /**
     * Starts with no frames; startLoading adds them.
     */
    private fun initAnimLoading() {
        mLoadingAnim = AnimationDrawable()
    }

    /**
     * Hides the refresh frame, shows the loading view and runs the frame animation as the head
     * image's background.
     */
    private fun startLoading() {
        mpf_coupon.visibility = View.GONE
        usercoupon_ll_loading.visibility = View.VISIBLE

        for (i in mLoadingImgList) {
            mLoadingAnim!!.addFrame(resources.getDrawable(i), 50)
        }
        useriv_refresh_head?.setBackgroundDrawable(mLoadingAnim)
        mLoadingAnim!!.start()
    }

    /**
     * Ends the pull-refresh state whether the request came from a pull, from startup or from a
     * redemption.
     */
    private fun stopLoading() {
        if (mpf_coupon != null) {
            mpf_coupon.refreshComplete()
        }
        mpf_coupon.visibility = View.VISIBLE
        usercoupon_ll_loading.visibility = View.GONE

        // Sets the head image to the first static frame and stops the animation.
        useriv_refresh_head?.setImageResource(mHeadImgList[0])
        useriv_refresh_head?.setBackgroundDrawable(mLoadingAnim)
        mLoadingAnim!!.stop()
    }

    /**
     * Loading always ends first. On success the adapter's list is replaced with data. On failure
     * the old list is kept, and msg is toasted unless it is blank or "OK".
     */
    override fun onResponseUserCouponData(isSuccess: Boolean, data: List<ApiUserCouponResponse.DataBean.DataList>?, msg: String) {
        stopLoading()
        if (isSuccess) {
            mCouponAdapter!!.setNewData(data)
        } else {
            if (JkxStringUtils.isNotBlank(msg) && !msg.equals("OK")) {
                ToastUtils.showShortCenterToast(msg)
            }
        }
        onRecycleCoupon(isSuccess)
    }

    /**
     * 展示无可用优惠券
     */
    private fun onRecycleCoupon(isSuccess: Boolean) {
        // Success shows the list even when data is empty. On a failure while offline with items
        // already loaded, for example 3 coupons from an earlier load, it returns early and the
        // list stays. Otherwise, including every failure while online, the empty-state view
        // replaces the list.
        if (isSuccess) {
            mpf_coupon.visibility = View.VISIBLE
            userll_no_coupon.visibility = View.GONE
        } else {
            if (!NetworkUtils.isConnected()) { //没网
                if (mCouponAdapter!!.data != null && mCouponAdapter!!.data.size > 0) {//有数据不隐藏
                    return
                }
                mpf_coupon.visibility = View.GONE
                userll_no_coupon.visibility = View.VISIBLE
            } else {
                mpf_coupon.visibility = View.GONE
                userll_no_coupon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Restores the button label and clears the input. Success reloads the list for the same order
     * and toasts. Failure toasts data.msg unless data is null, the message is blank, or it is
     * "OK".
     */
    override fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?) {
        usertv_coupon_dh.text = "兑换"
        useredit_coupon_dh.setText("")
        if (isSuccess) {
            mPresenter.requestRecommendList(mOrderId)
            ToastUtils.showShortCenterToast("兑换成功")
        } else {
            if (data != null && JkxStringUtils.isNotBlank(data.msg) && !data.msg.equals("OK")) {
                ToastUtils.showShortCenterToast(data.msg)
            }
        }
    }
}
