package com.jaltevia.android.webApp.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltevia.android.webApp.R
import com.jaltevia.android.webApp.base.BaseMvpJkxClientActivity
import com.jaltevia.android.webApp.constant.UserPreference
import com.jaltevia.android.webApp.event.LoginEvent
import com.jaltevia.android.webApp.mvp.contract.ILoginContract
import com.jaltevia.android.webApp.mvp.model.response.ApiIsRes
import com.jaltevia.android.webApp.mvp.model.response.LoginCodeResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginImgCodeResponse
import com.jaltevia.android.webApp.mvp.model.response.LoginResponse
import com.jaltevia.android.webApp.mvp.presenter.LoginPresenter
import com.jaltevia.android.webApp.sp.JkxSP

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 登录 (mobile + SMS code), then the "url" extra's page if given
 */
@Route(path = "/app/login")
class LoginActivity : BaseMvpJkxClientActivity<ILoginContract.View, LoginPresenter>(), ILoginContract.View {

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        iv_login_close.setOnClickListener { finish() }
        tv_login_get_code.setOnClickListener {
            checkedMobile()?.let { mPresenter.requestCode("", "", it) }
        }
        tv_login_submit.setOnClickListener {
            val mobile = checkedMobile() ?: return@setOnClickListener
            val code = et_login_code.text.toString().trim()
            if (code.isEmpty()) showToast("请输入验证码")
            else mPresenter.requestLogin(mobile, code, null, null, null)
        }
    }

    /** The mobile, or null after a toast. */
    private fun checkedMobile(): String? {
        val mobile = et_login_phone.text.toString().trim()
        when {
            mobile.isEmpty() -> showToast("请输入手机号")
            !mobile.matches(Regex("\\d{11}")) -> showToast("请输入正确的手机号")
            else -> return mobile
        }
        return null
    }

    override fun onResponseCode(isSuccess: Boolean, data: LoginCodeResponse?) {
        showToast(if (isSuccess) "验证码已发送" else data?.msg ?: "网络异常，请稍后重试")
    }

    override fun onResponseLogin(isSuccess: Boolean, data: LoginResponse?) {
        val info = data?.data
        if (!isSuccess || info == null) {
            showToast(data?.msg ?: "网络异常，请稍后重试")
            return
        }
        val sp = JkxSP.getInstance().sp
        sp.put(UserPreference.SP_IS_LOGIN, true)
        sp.put(UserPreference.SP_PHONE, info.mobile)
        sp.put(UserPreference.SP_TOKEN, info.token)
        EventBus.getDefault().post(LoginEvent(true))
        val url = intent.getStringExtra("url")
        if (!url.isNullOrBlank()) {
            ARouter.getInstance().build("/app/web_js").withString("url", url).navigation(this)
        }
        showToast("登录成功")
        finish()
    }

    override fun onJgResponseLogin(isSuccess: Boolean, data: LoginResponse?) {
        onResponseLogin(isSuccess, data)
    }

    override fun onResponseImgCode(isSuccess: Boolean, data: LoginImgCodeResponse?) {
    }

    override fun onYmResponseLogin(isSuccess: Boolean, logs: Boolean, data: ApiIsRes?) {
    }
}
