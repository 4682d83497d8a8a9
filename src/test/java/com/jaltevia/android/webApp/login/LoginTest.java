/*
 * Checks the SMS-code login screen against the local API server. It covers requesting and
 * submitting a code, the stored session, the LoginEvent posted on EventBus, the web page opened
 * afterwards, and the toasts that refuse bad input. setUp starts the server, forgets any code
 * issued for the test number, clears stored login data and registers the test instance on the
 * default bus so onLogin collects events. tearDown unregisters it so no finished test stays
 * subscribed.
 */
package com.jaltevia.android.webApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.event.LoginEvent;
import com.jaltevia.android.webApp.sp.JkxSP;
import com.jaltevia.android.webApp.ui.activity.JsWebActivity;
import com.jaltevia.android.webApp.ui.activity.LoginActivity;
import com.jaltevia.stub.server.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Eleven-digit number used by every request; its issued code is removed in setUp, so lastCode
     * only sees codes from the current test.
     */
    private static final String MOBILE = "13800138000";
    private final List<LoginEvent> events = new ArrayList<>();

    /**
     * Called by EventBus for each LoginEvent posted while this instance is registered.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestSupport.startServer();
        ApiServer.CODES.remove(MOBILE);
        JkxSP.getInstance().clearLoginInfo();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private LoginActivity open(String url) {
        // The url extra is the page to open after a successful login; null means none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // asks for a code as the user does and reads it as the SMS would bring it
    private static String requestCode(LoginActivity a) {
        type(a, R.id.et_login_phone, MOBILE);
        a.findViewById(R.id.tv_login_get_code).performClick();
        // The code-sent toast appears only after the server answered. The wait, up to 5000 ms,
        // ensures the server has recorded a code for MOBILE before it is read.
        assertTrue(TestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        return ApiServer.lastCode(MOBILE);
    }

    @Test
    public void logsInWithIssuedCodeAndOpensUrl() {
        String url = "https://m.repairshop.example/order/list";
        LoginActivity a = open(url);
        type(a, R.id.et_login_code, requestCode(a));
        a.findViewById(R.id.tv_login_submit).performClick();

        // A successful login finishes the activity.
        assertTrue(TestSupport.idleUntil(a::isFinishing, 5000));
        SPUtils sp = JkxSP.getInstance().getSP();
        assertTrue(sp.getBoolean(UserPreference.SP_IS_LOGIN));
        assertEquals(MOBILE, sp.getString(UserPreference.SP_PHONE));
        // The stored token must be a session the server issued for this same number.
        assertEquals(MOBILE, ApiServer.SESSIONS.get(sp.getString(UserPreference.SP_TOKEN)));
        // Exactly one event is expected, and it reports a login.
        assertEquals(1, events.size());
        assertTrue(events.get(0).isLogin());
        // The next started intent must be the web screen, carrying the same url.
        Intent web = TestSupport.nextStarted(a);
        assertEquals(JsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
    }

    @Test
    public void emptyShortOrWrongInputIsRefused() {
        // With nothing typed, the phone check comes first and the request is refused.
        LoginActivity a = open(null);
        a.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Ten digits: the code request is refused as an invalid number.
        type(a, R.id.et_login_phone, "1380013800");
        a.findViewById(R.id.tv_login_get_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Valid number but no code: submit is refused before any request.
        type(a, R.id.et_login_phone, MOBILE);
        a.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // no request went out: it would have been answered ("请先获取验证码") by now
        TestSupport.idleUntil(() -> false, 500);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        String code = requestCode(a);
        // Six digits differing from the issued code; choosing 111111 when the code is 000000
        // guarantees a mismatch.
        type(a, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.tv_login_submit).performClick();
        assertTrue(TestSupport.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A wrong code keeps the screen open, stores no login and posts no event.
        assertFalse(a.isFinishing());
        assertFalse(JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN));
        assertTrue(events.isEmpty());
    }
}
