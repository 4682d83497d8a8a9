/*
 * Robolectric tests cover the user tab and the mine tab of MainActivity, plus UserUtils.list.
 * Before each test the server starts and the SPUtils store is cleared, so a login, cached ad or
 * help phone from one test does not leak into the next. open builds MainActivity, clicks a tab and
 * stores that tab's fragment in the field tab, which v and text then read, so open must come
 * first. started turns the next started intent into one string, which lets expected pages and
 * actions be compared as plain text.
 */
package com.jaltevia.android.webApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.event.LoginEvent;
import com.jaltevia.android.webApp.ui.activity.MainActivity;
import com.jaltevia.android.webApp.utils.UserUtils;
import com.jaltevia.android.webApp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserTabsTest {
    /**
     * This is the default SPUtils store, the one the tabs read and write, so the tests seed it
     * before opening a tab and inspect it afterwards.
     */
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
        // The fragment is looked up by the tag "main_tab_" plus its index. If the click added no
        // fragment under that tag, tab is null and every later v call throws.
        tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + index);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T v(int id) {
        // The cast goes to whatever type the caller assigns, so asking for the wrong type fails
        // with a ClassCastException at that assignment.
        return (T) tab.getView().findViewById(id);
    }

    private static boolean until(java.util.function.BooleanSupplier condition) {
        return TestSupport.idleUntil(condition, 5000);
    }

    private static String started() {
        Intent intent = TestSupport.nextStarted();
        // An explicit intent gives its class name relative to the package, such as
        // ".ui.activity.KeepActivity". An implicit one gives its action, a space and its data,
        // such as a DIAL action with a tel: URI.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    private static void clickRow(View list, int position) {
        // The list is laid out in a 1080 square, and getChildAt counts attached children rather
        // than adapter positions. The row must therefore fit inside that square. The cast to
        // ViewGroup lets the same helper click dialog lists and the banner ViewPager.
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 1080, 1080);
        ((ViewGroup) list).getChildAt(position).performClick();
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    @Test
    public void userTabFollowsLoginAndStoresLauncherAd() {
        // Logging in before the tab opens makes the tab read a logged-in user. Its number
        // 13800000001 is shown with the middle four digits masked, as 138****0001.
        TestSupport.login("13800000001");
        open(R.id.tv_main_tab_user, 1);
        // The ad path appears in the store only after the image is saved. The file must be
        // non-empty, and the cached ad JSON must contain the entry "l1".
        assertTrue(until(() -> !sp.getString(UserPreference.LAUNCHER_ADS_PATH).isEmpty()));
        assertTrue(new File(sp.getString(UserPreference.LAUNCHER_ADS_PATH)).length() > 0);
        assertTrue(sp.getString(UserPreference.LAUNCHER_ADS_JSON).contains("\"l1\""));
        assertTrue(until(() -> text(R.id.ll_user_bottom_phone).equals("400-820-1234")));
        assertEquals("138****0001", text(R.id.tv_user_top_phone));
        assertTrue(until(() -> v(R.id.iv_user_bottom1_red_point).getVisibility() == View.VISIBLE
                && v(R.id.iv_user_bottom7_red_point).getVisibility() == View.VISIBLE
                && v(R.id.ll_user_bottom8).getVisibility() == View.VISIBLE));
        // Robolectric reports the device model as "robolectric", which the tab treats as supported
        // and stores as the detection device name.
        assertEquals("robolectric", sp.getString(UserPreference.PHONE_DETECTION_DEVICENAME));
        assertEquals(View.VISIBLE, v(R.id.ll_user_bottomTelNew).getVisibility());
        v(R.id.ll_user_bottom5).performClick();
        assertEquals(".ui.activity.KeepActivity", started());
        // With activity checking on, starting an intent that nothing resolves would throw. The
        // rating click finishing without an exception shows that it starts no activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        v(R.id.ll_user_bottom2).performClick(); // no app store here: the rating entry opens nothing
    }

    @Test
    public void loggedOutHidesPointsUnsupportedModelClearsDetectionAndLoginEventUpdates() {
        // The model "Nokia 3310" is treated as unsupported: the stored device id "old" is cleared
        // and the detection row is hidden. SP_IS_SHOW_UPDATE set to true is what makes the bottom6
        // red point visible.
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
        // While logged out, the order row opens WEB_URL_ORDER_DETAIL as it stands.
        assertEquals(UserPreference.WEB_URL_ORDER_DETAIL, TestSupport.nextStarted().getStringExtra("url"));

        TestSupport.login("13900000003");
        EventBus.getDefault().post(new LoginEvent(true));
        // The masked phone is checked right after the event without waiting, so the event handler
        // sets it at once. The red point depends on a server reply and has to be polled.
        assertEquals("139****0003", text(R.id.tv_user_top_phone));
        assertTrue(until(() -> v(R.id.iv_user_bottom1_red_point).getVisibility() == View.VISIBLE));
    }

    @Test
    public void serviceSheetActsByNameAndLongPressCopiesPushId() {
        open(R.id.tv_main_tab_user, 1);
        // The dial row uses the help phone from the store, so the test waits until the tab has
        // saved it.
        assertTrue(until(() -> sp.getString(UserPreference.HELP_PHONE_SP).equals("400-820-1234")));
        String[] expected = {".ui.activity.JsWebActivity", null, "android.intent.action.DIAL tel:400-820-1234"};
        // Rows are clicked in the order 0, 2, 1 so that row 1, which starts nothing and shows a QR
        // dialog instead, comes last. That dialog is then the latest one for the save check.
        // expected is indexed by row, and a null entry skips the started check.
        for (int i : new int[]{0, 2, 1}) {
            v(R.id.ll_user_bottom4).performClick();
            clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list), i);
            if (expected[i] != null) {
                assertEquals(expected[i], started());
            }
        }
        // no WeChat here: its QR-code dialog instead
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mBannerDialogImageX2) != null);
        // Storage permissions are granted before Save so the image can be written. Exactly one
        // file whose name starts with "kefu_" must then exist in the pictures directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.mSheetDialogSave).performClick();
        assertTrue(TestSupport.idleUntil(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, tab.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).list((dir, name) -> name.startsWith("kefu_")).length);

        assertTrue(v(R.id.ll_user_bottom4).performLongClick());
        ClipboardManager clip = (ClipboardManager) tab.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A long click returns true, meaning it was handled, and puts the JPush registration ID on
        // the clipboard; the expected value is taken from JPushInterface itself.
        assertEquals(cn.jpush.android.api.JPushInterface.getRegistrationID(null), clip.getPrimaryClip().getItemAt(0).getText());

        v(R.id.ll_user_bottom3).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.sheet_list), 0);
        ArrayList<View> found = new ArrayList<>();
        tab.getView().getRootView().findViewsWithText(found, "分享失败", View.FIND_VIEWS_WITH_TEXT);
        // With no WeChat installed, sharing through row 0 shows a single "分享失败" view.
        assertEquals(1, found.size());

        // WeChat's reply to a share, sent to wxapi.WXEntryActivity as its SDK sends it
        Bundle reply = new Bundle();
        // The reply bundle is built the way the SDK builds one, and MMessageActV2.send starts
        // WXEntryActivity with it. That activity, built from the started intent, finishes during
        // create.
        new SendMessageToWX.Resp().toBundle(reply);
        reply.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = tab.getContext().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = reply;
        MMessageActV2.send(tab.getContext(), args);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, TestSupport.nextStarted()).create().get().isFinishing());
        assertTrue(TestSupport.idleUntil(() -> "aaaaa".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void mineTabMenusBannerAndImages() {
        // Index 2 opens the mine tab. While logged out it shows 5 menu rows, and the menu JSON is
        // cached under "mine_data_tos".
        open(R.id.tv_main_tab_mine, 2);
        RecyclerView menus = v(R.id.recycles);
        assertTrue(until(() -> v(R.id.switcher_ll).getVisibility() == View.VISIBLE));
        assertEquals(5, menus.getAdapter().getItemCount());
        assertTrue(sp.getString("mine_data_tos").contains("电话客服"));
        v(R.id.switcher_ll).performClick();
        assertEquals(6, menus.getAdapter().getItemCount()); // the coupon menu is for logged-in users
        assertEquals("登录", text(R.id.head_name));

        ViewPager pager = v(R.id.banner);
        assertTrue(until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        // Advancing the main looper by 5 seconds lets the banner auto-scroll from page 0 to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        // Clicking the first attached page of the banner opens its activity page in the web
        // screen.
        clickRow(pager, 0);
        assertEquals("https://m.repairshop.example/activity/battery", TestSupport.nextStarted().getStringExtra("url"));

        clickRow(v(R.id.recycleview), 0);
        assertEquals(".ui.activity.KeepActivity", started());

        // menu ids 1 (login first), 4, 9, 11
        String[] actions = {".ui.activity.LoginActivity", ".ui.activity.KeepActivity", null, null,
                ".ui.activity.phone.PhoneStartActivity", "android.intent.action.VIEW market://details?id=com.jaltevia.android.webApp"};
        // Entries left as null are rows that start nothing here and are skipped. Row 0 goes to
        // login because no user is logged in.
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] != null) {
                clickRow(menus, i);
                assertEquals(actions[i], started());
            }
        }
        // Clicking the switcher a second time collapses the menu back to 5 rows.
        v(R.id.switcher_ll).performClick();
        assertEquals(5, menus.getAdapter().getItemCount());
    }

    @Test
    public void closedMenuShowsFirstRow() {
        // With false, the 6-item user list is cut to 5, a 3-item list stays at 3, and a null list
        // gives an empty result even with true.
        assertEquals(5, UserUtils.list(UserUtils.userList(), false).size());
        assertEquals(3, UserUtils.list(new ArrayList<>(UserUtils.userList().subList(0, 3)), false).size());
        assertEquals(0, UserUtils.list(null, true).size());
    }
}
