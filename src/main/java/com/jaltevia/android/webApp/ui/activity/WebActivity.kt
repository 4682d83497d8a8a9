/*
 * Shows a WebFragment inside fl_agent_web_root for the "/app/web" route. ARouter fills url from
 * the intent, url is copied into a Bundle for WebFragment.getInstance, and key presses reach the
 * fragment before the activity.
 */
package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import com.jaltevia.android.webApp.ui.fragment.WebFragment

import kotlin.jvm.JvmField

/**
 *    desc   : 显示web界面
 *             intent传入参数url
 */
@Route(path = "/app/web")
class WebActivity : BaseJkxClientActivity() {
    @Autowired
    @JvmField
    var url: String? = null
    /**
     * This stays null until onCreate runs; the is-check in onKeyDown also skips the fragment when
     * it is null.
     */
    var mFragment: WebFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_web)

        // Injection must come before url is read on the next lines; otherwise the fragment gets a
        // null url.
        ARouter.getInstance().inject(this)
        val bundle = Bundle()
        bundle.putString("url", url)
        mFragment = WebFragment.getInstance(bundle)
        showFragment(R.id.fl_agent_web_root, mFragment)
    }

    /**
     * Returns true only when the fragment consumes the key; otherwise the activity's default
     * handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mFragment is WebFragment) {
            // The fragment handles back; any other key goes on to the activity.
            if ((mFragment as WebFragment).onFragmentKeyDown(keyCode, event)) return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
