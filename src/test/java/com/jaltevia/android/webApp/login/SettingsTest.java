/*
 * Covers the order list's title bar, the settings screen's dependence on the stored login flag
 * including the logout confirmation, and the about screen's update check. The test registers
 * itself on EventBus only around the logout clicks, so events holds just what those clicks post.
 */
package com.jaltevia.android.webApp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.event.LoginEvent;
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse;
import com.jaltevia.android.webApp.sp.JkxSP;
import com.jaltevia.android.webApp.ui.activity.AppInfoActivity;
import com.jaltevia.android.webApp.ui.activity.MyOrderActivity;
import com.jaltevia.android.webApp.ui.activity.SettingActivity;
import com.company.common.ui.widget.window.IosPopupDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Filled only while the test instance is registered on the default bus.
     */
    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Test
    public void myOrderOpensWithTitleBar() {
        // The back button in the title bar must finish the screen.
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertEquals("我的订单", ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString());
        a.findViewById(R.id.title_bar_left).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginFlagDrivesRowsAndLogoutPostsEvent() {
        // Stores a logged-in state before the settings screen is built, since the screen reads the
        // flag when created.
        TestSupport.login("13900139000");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_out_login).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_setting_app_clear).getVisibility());
        a.findViewById(R.id.ll_setting_app_info).performClick();
        // The app info row starts the about screen.
        assertEquals(AppInfoActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());

        // Registration is undone in finally so a failing click cannot leave the instance
        // subscribed for other tests.
        EventBus.getDefault().register(this);
        try {
            // The logout row opens a confirmation dialog; only its positive button logs out.
            a.findViewById(R.id.tv_out_login).performClick();
            ((IosPopupDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Logout clears the login flag and the token, posts one LoginEvent reporting a logout, and
        // finishes the screen.
        assertFalse(JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN));
        assertEquals("", JkxSP.getInstance().getSP().getString(UserPreference.SP_TOKEN));
        assertEquals(1, events.size());
        assertFalse(events.get(0).isLogin());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // A settings screen built after logout reads the cleared flag and hides both logged-in
        // rows.
        SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, out.findViewById(R.id.tv_out_login).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.ll_setting_app_clear).getVisibility());
    }

    @Test
    public void appInfoOffersOnlyANewerVersion() {
        // The about screen checks for updates on creation, so the server must be up first.
        TestSupport.startServer();
        AppInfoActivity a = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        TextView update = a.findViewById(R.id.tv_app_info_update);
        assertEquals("当前版本 V1.0.0", ((TextView) a.findViewById(R.id.tv_app_info_version)).getText().toString());
        // The server offers V1.0.1, newer than the installed V1.0.0, so a dialog with a visible
        // cancel button appears.
        assertTrue(TestSupport.idleUntil(() -> update.getText().toString().equals("发现新版本 V1.0.1"), 5000));
        IosPopupDialog offer = (IosPopupDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(View.VISIBLE, offer.getNegativeButton().getVisibility()); // not forced

        // Hand-built reply whose vid 100 matches the installed version.
        AppVersionResponse reply = new AppVersionResponse();
        reply.data = new AppVersionResponse.DataBean();
        reply.data.version = new AppVersionResponse.DataBean.VersionBean();
        reply.data.version.vid = "100";
        a.onResponseAppUpdateData(true, reply);
        // An equal version shows the up-to-date text, hides the red dot and opens no new dialog.
        assertEquals("已是最新版本", update.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_app_info_red_point).getVisibility());
        assertSame(offer, ShadowDialog.getLatestDialog());

        // A failed check with a null reply shows the failure text.
        a.onResponseAppUpdateData(false, null);
        assertEquals("检查更新失败", update.getText().toString());
    }
}
