/*
 * Builds a phone self-check screen and keeps its progress ring current. initView sets up a title
 * bar, a three-column grid of system items from PhoneSelfUtils, the device model, and a
 * PhoneSelfNewFragment that is handed the HeaderViewPager. PhoneSelfEvent posts arrive through
 * EventBus and set the CircleProgress value. Activity results go to whatever OnActivityResult
 * listener another component has registered. EventBus registration starts only after the views
 * exist and ends in onDestroy.
 */
package com.jaltevia.android.webApp.ui.activity.phone

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.DeviceUtils
import com.company.common.utils.SimpleTitleBarBuilder
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.event.PhoneSelfEvent
import com.jaltevia.android.webApp.mvp.contract.PhoneSelfContract
import com.jaltevia.android.webApp.mvp.presenter.PhonePresenter
import com.jaltevia.android.webApp.ui.adapter.PhoneSystemAdapter
import com.jaltevia.android.webApp.ui.fragment.PhoneSelfNewFragment
import com.jaltevia.android.webApp.ui.widget.HeaderViewPager
import com.jaltevia.android.webApp.ui.widget.phone.CircleProgress
import com.jaltevia.android.webApp.ui.widget.phone.OnActivityResult
import com.jaltevia.android.webApp.ui.widget.phone.OnStartClicListener
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/phoneself")

class PhoneInspectionActivity : BaseMvpJkxClientActivity<PhoneSelfContract.View,PhonePresenter>(), PhoneSelfContract.View{
    private var mIndex = 0
    /**
     * Number of entries in PhoneSelfUtils.phoneList, read once in initView.
     */
    private var mPhoneListSize = 0
    var mSystemAdapter:PhoneSystemAdapter?=null
    var mStartListener:OnStartClicListener?=null
    /**
     * Receives every result delivered to onActivityResult.
     */
    var mOnActivityResult: OnActivityResult? =null
    override fun createPresenter(): PhonePresenter {
        return PhonePresenter()
    }
    fun setStartClickListener(listener: OnStartClicListener){
        mStartListener = listener
    }
    fun setOnActivityResult(listener: OnActivityResult){
        mOnActivityResult = listener
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_inspection)
        initView()
        // Registering after initView means circle_progress_bar already exists when the first event
        // is delivered.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from holding and calling into this destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun phoneEventBus(event: PhoneSelfEvent){
        findViewById<CircleProgress>(R.id.circle_progress_bar).setValue(event.mProgressVol)

    }
    private var mProgressVol:Int = 8
    fun initView(){
        // The status-bar spacer is shown and sized only on API 23 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val tvStatusBar = findViewById<TextView>(R.id.tvStatusBar)
            tvStatusBar.visibility = View.VISIBLE
            initStatusHeight(tvStatusBar)
        }

        SimpleTitleBarBuilder.attach(this)
                .setTitleText("手机自检")
                .setLeftClickAsBack()
        mSystemAdapter = PhoneSystemAdapter()
        // Three columns, so system items are laid out three per row.
        findViewById<RecyclerView>(R.id.phone_system_recycle).layoutManager = GridLayoutManager(this,3)
        findViewById<RecyclerView>(R.id.phone_system_recycle).adapter = mSystemAdapter
        mSystemAdapter!!.setNewData(PhoneSelfUtils.phoneSystemList(this))
        findViewById<TextView>(R.id.phone_system_model).text = DeviceUtils.getModel()
        mPhoneListSize = PhoneSelfUtils.phoneList(this).size
        // Integer division, so with 12 phone items each step is 100/12 = 8 and twelve steps reach
        // 96, not 100.
        mProgressVol = 100/mPhoneListSize
        // The fragment is given the HeaderViewPager so it can work with the scrolling header.
        val fragment = PhoneSelfNewFragment().newInstance(findViewById(R.id.phonescrollableLayout))
        supportFragmentManager.beginTransaction().replace(R.id.phoneframelayout, fragment)
                .commitAllowingStateLoss()
        // The same fragment is passed to the header pager as its current scrollable container.
        findViewById<HeaderViewPager>(R.id.phonescrollableLayout).setCurrentScrollableContainer(fragment)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A listener must be set through setOnActivityResult before any result arrives; otherwise
        // this throws NullPointerException.
        mOnActivityResult!!.OnActivityResult(requestCode,resultCode,data)
    }
}
