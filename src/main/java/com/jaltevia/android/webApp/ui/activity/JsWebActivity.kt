package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseJkxClientActivity
import com.jaltevia.android.webApp.ui.fragment.WebFragment

/**
 *    desc   : 显示web界面（开启JavaScript），intent传入参数url
 */
@Route(path = "/app/web_js")
class JsWebActivity : BaseJkxClientActivity() {
    private var mFragment: WebFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_web)
        mFragment = WebFragment.getInstance(intent.extras)
        showFragment(R.id.fl_agent_web_root, mFragment)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return mFragment!!.onFragmentKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
