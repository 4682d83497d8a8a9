package com.jaltevia.android.webApp.ui.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.DeviceUtils
import com.company.common.base.BaseFragment
import com.company.common.utils.JsonUtil
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.event.PhoneSelfEvent
import com.jaltevia.android.webApp.sp.JkxSP
import com.jaltevia.android.webApp.ui.activity.phone.PhoneInspectionActivity
import com.jaltevia.android.webApp.ui.adapter.PhoneCheckAdapter
import com.jaltevia.android.webApp.ui.widget.HeaderScrollHelper
import com.jaltevia.android.webApp.ui.widget.HeaderViewPager
import com.jaltevia.android.webApp.ui.widget.phone.OnActivityResult
import com.jaltevia.android.webApp.utils.phonedetection.PhoneSelfUtils
import org.greenrobot.eventbus.EventBus

/**
 * The check list of PhoneInspectionActivity. "开始检测" runs the checks in order, a tap runs one;
 * each check's screen is started for a result on the activity, which hands the result back here.
 * A result marks its check and starts the next waiting one; when none waits, the detection is
 * stored and the abnormal checks' advice (or, with none abnormal, the detection) is shown.
 */
class PhoneSelfNewFragment : BaseFragment(), HeaderScrollHelper.ScrollableContainer, OnActivityResult {
    private var mHeaderViewPager: HeaderViewPager? = null
    private var mRecyclerView: RecyclerView? = null
    private val mAdapter = PhoneCheckAdapter()

    fun newInstance(headerViewPager: HeaderViewPager): PhoneSelfNewFragment {
        mHeaderViewPager = headerViewPager
        return this
    }

    override fun getContentView(): Int = R.layout.fragment_phone_self_new

    override fun getScrollableView(): View? = mRecyclerView

    override fun initView(rootView: View) {
        (activity as PhoneInspectionActivity).setmOnActivityResult(this)
        mRecyclerView = findViewById(R.id.phone_self_recycle)
        mRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        mRecyclerView!!.adapter = mAdapter
        mAdapter.setNewData(PhoneSelfUtils.phoneList(activity!!))
        mAdapter.setOnItemClickListener { _, _, position ->
            PhoneSelfUtils.startCheck(activity!!, mAdapter.getItem(position)!!.id)
        }
        findViewById<TextView>(R.id.phone_self_start).setOnClickListener { startNext() }
    }

    private fun startNext() {
        val next = mAdapter.data.firstOrNull { it.status == PhoneSelfUtils.PENDING }
        if (next != null) {
            PhoneSelfUtils.startCheck(activity!!, next.id)
        } else {
            finishDetection()
        }
    }

    override fun OnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val items = mAdapter.data
        val item = items.firstOrNull { it.id == requestCode } ?: return
        item.status = PhoneSelfUtils.resultStatus(requestCode, data)
        mAdapter.notifyDataSetChanged()
        val done = items.count { it.status != PhoneSelfUtils.PENDING }
        EventBus.getDefault().post(PhoneSelfEvent(done * 100 / items.size))
        startNext()
    }

    private fun finishDetection() {
        val items = mAdapter.data
        val sp = JkxSP.getInstance().getSP()
        sp.put(UserPreference.PHONE_DETECTION_DEVICEID, DeviceUtils.getAndroidID())
        sp.put(UserPreference.PHONE_DETECTION_DEVICENAME, DeviceUtils.getModel())
        sp.put(PhoneSelfUtils.SP_PHONE_DETECTION_RESULT, JsonUtil.objectToString(items))
        val mids = items.filter { it.status == PhoneSelfUtils.ABNORMAL }.joinToString(",") { it.id.toString() }
        if (mids.isNotEmpty()) {
            ARouter.getInstance().build("/app/abnornal").withString("mids", mids).navigation(activity)
        } else {
            ARouter.getInstance().build("/app/phonedetetion").navigation(activity)
        }
    }
}
