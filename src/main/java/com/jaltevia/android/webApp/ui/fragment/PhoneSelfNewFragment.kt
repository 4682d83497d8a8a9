/*
 * Runs the self-check items one after another. The list starts from PhoneSelfUtils.phoneList, and
 * each tap or finished check starts the first item still pending. The host PhoneInspectionActivity
 * forwards each check's result back here through OnActivityResult. Once none are pending, the
 * device id, model and item list are saved to SP. The next screen then depends on whether any item
 * is abnormal.
 */
package com.jaltevia.android.webApp.ui.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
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
import kotlinx.android.synthetic.main.fragment_phone_self_new.*
import org.greenrobot.eventbus.EventBus

/** The check list: "开始检测" runs the waiting checks in order; then the detection is stored and shown. */
class PhoneSelfNewFragment : BaseFragment(), HeaderScrollHelper.ScrollableContainer, OnActivityResult {
    private val mAdapter = PhoneCheckAdapter()

    /**
     * Ignores the pager and returns this instance.
     */
    fun newInstance(headerViewPager: HeaderViewPager) = this

    override fun getContentView() = R.layout.fragment_phone_self_new

    override fun getScrollableView(): View? = phone_self_recycle

    /**
     * The cast fails unless the host is PhoneInspectionActivity. Registering here is what routes
     * check results into OnActivityResult.
     */
    override fun initView(rootView: View) {
        (activity as PhoneInspectionActivity).setOnActivityResult(this)
        phone_self_recycle.layoutManager = LinearLayoutManager(activity)
        phone_self_recycle.adapter = mAdapter
        mAdapter.setNewData(PhoneSelfUtils.phoneList(activity!!))
        phone_self_start.setOnClickListener { startNext() }
    }

    private fun startNext() {
        val items = mAdapter.data
        val next = items.firstOrNull { it.status == PhoneSelfUtils.PENDING }
        // OnActivityResult finds the item by comparing requestCode with its id, so the check
        // started here must report back with that id.
        if (next != null) return PhoneSelfUtils.startCheck(activity!!, next.id)
        val sp = JkxSP.getInstance().sp
        // These keys are read back later: the device id by PhoneAbnormalActivity, the name and
        // results by PhoneDetectionActivity.
        sp.put(UserPreference.PHONE_DETECTION_DEVICEID, DeviceUtils.getAndroidID())
        sp.put(UserPreference.PHONE_DETECTION_DEVICENAME, DeviceUtils.getModel())
        sp.put(PhoneSelfUtils.SP_PHONE_DETECTION_RESULT, JsonUtil.objectToString(items))
        // Example: items 3 and 7 abnormal give "3,7", sent as the mids extra. With none abnormal
        // the string is empty and the report opens directly.
        val mids = items.filter { it.status == PhoneSelfUtils.ABNORMAL }.joinToString(",") { it.id.toString() }
        if (mids.isEmpty()) ARouter.getInstance().build("/app/phonedetetion").navigation(activity)
        else ARouter.getInstance().build("/app/abnornal").withString("mids", mids).navigation(activity)
    }

    // A check's result (from the activity) marks it, moves the progress and starts the next one.
    override fun OnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val items = mAdapter.data
        // A request code that matches no item changes nothing, but the progress is still posted
        // and the next check still starts.
        items.firstOrNull { it.id == requestCode }?.status = PhoneSelfUtils.resultStatus(requestCode, data)
        mAdapter.notifyDataSetChanged()
        // Progress is the share of non-pending items as a whole percent, using integer division:
        // e.g. 3 of 8 done gives 300 / 8 = 37.
        EventBus.getDefault().post(PhoneSelfEvent(items.count { it.status != PhoneSelfUtils.PENDING } * 100 / items.size))
        startNext()
    }
}
