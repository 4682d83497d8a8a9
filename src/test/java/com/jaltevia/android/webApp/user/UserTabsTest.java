package com.jaltevia.android.webApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.event.LoginEvent;
import com.jaltevia.android.webApp.mvp.model.response.UserItemBean;
import com.jaltevia.android.webApp.ui.activity.MainActivity;
import com.jaltevia.android.webApp.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTabsTest {
    private final SPUtils sp = SPUtils.getInstance();
    private Fragment tab;

    @Before
    public void setUp() {
        TestSupport.startServer();
        sp.clear();
    }

    private void open(int tabView, int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabView).performClick();
        tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        return (T) tab.getView().findViewById(id);
    }

    private boolean until(java.util.function.BooleanSupplier condition) {
        return TestSupport.idleUntil(condition, 5000);
    }

    /** The screen last started, past the permission requests of utilcode. */
    private static Intent nextScreen() {
        Intent intent = TestSupport.nextStarted();
        while (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.blankj")) {
            intent = TestSupport.nextStarted();
        }
        return intent;
    }

    private String started() {
        Intent intent = nextScreen();
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private void clickRow(RecyclerView list, int position) {
        layout(list);
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void userTabFollowsLoginAndStoresLauncherAd() {
        TestSupport.login("13800000001");
        open(R.id.tv_main_tab_user, 1);
        String[] ad = new String[2];
        assertTrue(until(() -> !(ad[0] = sp.getString(UserPreference.LAUNCHER_ADS_PATH)).isEmpty()
                && !(ad[1] = sp.getString(UserPreference.LAUNCHER_ADS_JSON)).isEmpty()));
        assertTrue(new File(ad[0]).length() > 0);
        assertTrue(ad[1].contains("\"l1\""));
        assertTrue(until(() -> "400-820-1234".contentEquals(((TextView) v(R.id.ll_user_bottom_phone)).getText())));
        assertEquals("138****0001", ((TextView) v(R.id.tv_user_top_phone)).getText().toString());
        assertEquals(View.GONE, v(R.id.tv_login).getVisibility());
        assertTrue(until(() -> v(R.id.iv_user_bottom1_red_point).getVisibility() == View.VISIBLE
                && v(R.id.iv_user_bottom7_red_point).getVisibility() == View.VISIBLE
                && v(R.id.ll_user_bottom8).getVisibility() == View.VISIBLE));
        assertEquals("robolectric", sp.getString(UserPreference.PHONE_DETECTION_DEVICENAME));
        assertEquals(View.VISIBLE, v(R.id.ll_user_bottomTelNew).getVisibility());
        v(R.id.ll_user_bottom5).performClick();
        assertEquals(".ui.activity.KeepActivity", started());
    }

    @Test
    public void loggedOutHidesPointsUnsupportedModelClearsDetectionAndLoginEventUpdates() {
        ShadowBuild.setModel("Nokia 3310");
        sp.put(UserPreference.PHONE_DETECTION_DEVICEID, "old");
        sp.put(UserPreference.SP_IS_SHOW_UPDATE, true);
        open(R.id.tv_main_tab_user, 1);
        assertTrue(until(() -> sp.getString(UserPreference.PHONE_DETECTION_DEVICEID).isEmpty()));
        assertEquals(View.GONE, v(R.id.ll_user_bottom8).getVisibility());
        assertEquals(View.GONE, v(R.id.iv_user_bottom1_red_point).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.iv_user_bottom6_red_point).getVisibility());
        assertEquals(View.GONE, v(R.id.ll_user_bottomTelNew).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.tv_login).getVisibility());
        v(R.id.ll_user_bottom1).performClick();
        assertEquals(UserPreference.WEB_URL_ORDER_DETAIL, nextScreen().getStringExtra("url"));

        TestSupport.login("13900000003");
        EventBus.getDefault().post(new LoginEvent(true));
        assertEquals("139****0003", ((TextView) v(R.id.tv_user_top_phone)).getText().toString());
        assertTrue(until(() -> v(R.id.iv_user_bottom1_red_point).getVisibility() == View.VISIBLE));
    }

    @Test
    public void serviceSheetActsByNameAndLongPressCopiesPushId() {
        open(R.id.tv_main_tab_user, 1);
        assertTrue(until(() -> sp.getString(UserPreference.HELP_PHONE_SP).equals("400-820-1234")));
        String[] expected = {".ui.activity.JsWebActivity", null, "android.intent.action.DIAL tel:400-820-1234"};
        for (int i : new int[]{0, 2, 1}) {
            v(R.id.ll_user_bottom4).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            clickRow(sheet.findViewById(R.id.sheet_list), i);
            if (expected[i] != null) {
                assertEquals(expected[i], started());
            }
        }
        // WeChat is not installed: its QR-code dialog shows instead
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mBannerDialogImageX2) != null);

        assertTrue(v(R.id.ll_user_bottom4).performLongClick());
        ClipboardManager clip = (ClipboardManager) tab.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(cn.jpush.android.api.JPushInterface.getRegistrationID(null), clip.getPrimaryClip().getItemAt(0).getText());

        v(R.id.ll_user_bottom3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_friend).performClick();
        View content = tab.getActivity().findViewById(android.R.id.content);
        assertTrue(until(() -> hasText(content, "分享失败")));
    }

    private static boolean hasText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void mineTabMenusBannerAndImages() {
        open(R.id.tv_main_tab_mine, 2);
        RecyclerView menus = v(R.id.recycles);
        assertTrue(until(() -> v(R.id.switcher_ll).getVisibility() == View.VISIBLE));
        assertEquals(5, menus.getAdapter().getItemCount());
        assertTrue(sp.getString("mine_data_tos").contains("电话客服"));
        v(R.id.switcher_ll).performClick();
        assertEquals(9, menus.getAdapter().getItemCount()); // the coupon menu is for logged-in users
        assertEquals("登录", ((TextView) v(R.id.head_name)).getText().toString());

        ViewPager pager = (ViewPager) ((android.view.ViewGroup) v(R.id.banner)).getChildAt(0);
        assertTrue(until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        layout(pager);
        pager.getChildAt(0).performClick();
        assertEquals("https://m.repairshop.example/activity/battery", nextScreen().getStringExtra("url"));

        RecyclerView images = v(R.id.recycleview);
        clickRow(images, 0);
        assertEquals(".ui.activity.KeepActivity", started());

        // menu ids: 1 orders (login first), 4 keep, 9 phone check, 11 store rating
        String[] actions = {".ui.activity.LoginActivity", null, ".ui.activity.KeepActivity", null, null, null,
                ".ui.activity.phone.PhoneStartActivity", null, "android.intent.action.VIEW market://details?id=com.jaltevia.android.webApp"};
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] != null) {
                clickRow(menus, i);
                assertEquals(actions[i], started());
            }
        }
        v(R.id.switcher_ll).performClick();
        assertEquals(5, menus.getAdapter().getItemCount());
    }

    @Test
    public void closedMenuShowsFirstRow() {
        ArrayList<UserItemBean> all = UserUtils.userList();
        assertEquals(5, UserUtils.list(all, false).size());
        assertEquals(all.size(), UserUtils.list(all, true).size());
        assertEquals(3, UserUtils.list(new ArrayList<>(all.subList(0, 3)), false).size());
        assertEquals(0, UserUtils.list(null, true).size());
    }
}
