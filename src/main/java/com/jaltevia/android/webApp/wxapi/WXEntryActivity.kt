/*
 * Entry point that the WeChat SDK calls back into. Each incoming intent goes to handleIntent,
 * which calls onReq or onResp on this activity. A response is turned into a ShareEvent on
 * EventBus, and the activity then closes.
 */
package com.jaltevia.android.webApp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.event.ShareEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/** WeChat hands its replies here: a share's result goes to the tabs as ShareEvent. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * Created lazily so that the activity is ready as a Context before the SDK object is built.
     */
    private val api by lazy { WXAPIFactory.createWXAPI(this, UserPreference.WEIXIN_APPID, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent is not one the SDK can handle, the activity finishes at once instead of
        // staying open with no layout.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent in step with the intent that was just handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Only ERR_OK counts as success; a cancel or any other error code posts false.
        EventBus.getDefault().post(ShareEvent(resp.errCode == BaseResp.ErrCode.ERR_OK))
        finish()
    }
}
