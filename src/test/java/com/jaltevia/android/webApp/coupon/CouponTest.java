/*
 * Robolectric tests of the coupon screens, driven against ApiServer after a login. The first test
 * checks the tab counts, tab switching, the search box fading, and code redemption on the
 * my-coupons screen. The second checks that only coupons usable for order O1001 can be picked, and
 * that a pick is sent back on EventBus before the screen closes. The third checks the blank and
 * unknown order cases. The helpers open screens through ARouter, redeem codes and wait for toasts.
 */
package com.jaltevia.android.webApp.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.bean.CouponChangeEntity;
import com.jaltevia.android.webApp.event.CouponUserEvent;
import com.jaltevia.android.webApp.mvp.model.response.ApiUserCouponResponse.DataBean.DataList;
import com.jaltevia.android.webApp.ui.activity.CouponUserActivity;
import com.jaltevia.android.webApp.ui.activity.MyUCouponActivity;
import com.jaltevia.android.webApp.ui.adapter.CouponChangeAdapter;
import com.jaltevia.android.webApp.ui.adapter.MyCouponAdapter;
import com.jaltevia.android.webApp.ui.adapter.UserCouponAdapter;
import com.jaltevia.android.webApp.ui.widget.HeaderViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A 1200dp-high screen lets every coupon row be laid out, so the child counts can equal the data
 * sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponTest {

    /**
     * Keeps the JSON of the last CouponUserEvent it received; the field stays null until one is
     * posted.
     */
    public static class Picked {
        String json;

        @Subscribe
        public void on(CouponUserEvent event) {
            json = event.getJson();
        }
    }

    /**
     * ARouter needs a started activity to navigate from, and the intent it produces is then built
     * into the real screen.
     */
    private static <T extends Activity> T open(Class<T> cls, String path, String orderId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(path).withString("mOrderId", orderId).navigation(host);
        return Robolectric.buildActivity(cls, TestSupport.nextStarted(host)).setup().get();
    }

    private static void bind(Activity a, int edit, int button, String code, String toast) {
        ((EditText) a.findViewById(edit)).setText(code);
        a.findViewById(button).performClick();
        // The toast text also names the failure, so a timeout shows which step did not get its
        // message.
        assertTrue(toast, TestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * Tab labels are joined in order, with "*" after the checked tab, as in "未使用(4)*已使用(1)已过期(1)".
     */
    private static String tabs(CouponChangeAdapter adapter) {
        StringBuilder text = new StringBuilder();
        for (CouponChangeEntity tab : adapter.getData()) {
            text.append(tab.getTypes()).append(tab.isCheck() ? "*" : "");
        }
        return text.toString();
    }

    @Test
    public void myCouponsShowCountsListPerTabAndBindCodes() {
        TestSupport.login("13900000601");
        MyUCouponActivity a = open(MyUCouponActivity.class, "/app/mycoupon", "");
        RecyclerView tabList = a.findViewById(R.id.tcoupon_change_recycle);
        CouponChangeAdapter tabs = (CouponChangeAdapter) tabList.getAdapter();
        MyCouponAdapter list = (MyCouponAdapter) ((RecyclerView) a.findViewById(R.id.coupon_recycle)).getAdapter();
        // The tabs show 4, 1 and 1 coupons, the first tab is checked, and its list holds the 4
        // unused coupons.
        assertTrue(TestSupport.idleUntil(() -> tabs(tabs).equals("未使用(4)*已使用(1)已过期(1)") && list.getData().size() == 4, 5000));

        tabList.getChildAt(2).performClick();
        // The third tab lists its single coupon, whose status is "4".
        assertTrue(TestSupport.idleUntil(() -> list.getData().size() == 1 && "4".equals(list.getData().get(0).status), 5000));
        assertEquals("未使用(4)已使用(1)已过期(1)*", tabs(tabs));
        tabList.getChildAt(0).performClick();
        assertTrue(TestSupport.idleUntil(() -> list.getData().size() == 4, 5000));

        // the search box fades as the header scrolls away
        View search = a.findViewById(R.id.ll_et);
        ((HeaderViewPager) a.findViewById(R.id.scrollableLayout)).scrollTo(0, search.getHeight() / 4);
        // Scrolling the header by a quarter of the search box's height leaves it about 75% opaque.
        assertEquals(0.75f, search.getAlpha(), 0.05f);

        // These run in order: an empty code, an unknown code, then a valid code in lower case.
        bind(a, R.id.tedit_coupon_dh, R.id.ttv_coupon_dh, "", "请输入券码！");
        bind(a, R.id.tedit_coupon_dh, R.id.ttv_coupon_dh, "NOPE123", "券码不存在");
        bind(a, R.id.tedit_coupon_dh, R.id.ttv_coupon_dh, "jkxnew10", "兑换成功");
        // The redeemed coupon raises the unused count to 5 and is listed first.
        assertTrue(TestSupport.idleUntil(() -> tabs(tabs).startsWith("未使用(5)*") && list.getData().size() == 5, 5000));
        assertEquals("新客立减券", list.getData().get(0).name);
        // The same code in upper case is rejected as already used, so this server matches codes
        // regardless of case.
        bind(a, R.id.tedit_coupon_dh, R.id.ttv_coupon_dh, "JKXNEW10", "该券码已被使用");
    }

    @Test
    public void useCouponPicksOnlyUsableOnesForTheOrder() {
        TestSupport.login("13900000602");
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            CouponUserActivity a = open(CouponUserActivity.class, "/app/usecoupon", "O1001");
            RecyclerView recycler = a.findViewById(R.id.user_coupon_recycle);
            UserCouponAdapter adapter = (UserCouponAdapter) recycler.getAdapter();
            List<DataList> data = adapter.getData();
            // All 6 coupons are loaded and each has a laid-out row.
            assertTrue(TestSupport.idleUntil(() -> data.size() == 6 && recycler.getChildCount() == 6, 5000));
            // order amount 120: unused coupons with a threshold up to 120 are usable, listed first
            StringBuilder able = new StringBuilder();
            for (DataList c : data) {
                able.append(c.ableForOrder ? 'Y' : 'N');
            }
            // With an order amount of 120, the three usable coupons come first and the three
            // unusable ones follow.
            assertEquals("YYYNNN", able.toString());

            bind(a, R.id.useredit_coupon_dh, R.id.usertv_coupon_dh, "JKXSCREEN", "兑换成功");
            assertTrue(TestSupport.idleUntil(() -> adapter.getData().size() == 7 && recycler.getChildCount() == 7, 5000));
            // The new coupon appears right after the three usable ones, because its threshold of
            // 500 makes it unusable.
            DataList screen = adapter.getData().get(3);
            assertEquals("屏幕焕新券", screen.name);
            assertFalse("threshold 500 > 120", screen.ableForOrder);

            recycler.getChildAt(3).performClick();
            // After a tap on an unusable coupon and a full second, no event has arrived, nothing
            // is checked and the screen is still open.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(picked.json);
            assertFalse(screen.isCheckStatus);
            assertFalse(a.isFinishing());

            recycler.getChildAt(1).performClick();
            DataList chosen = adapter.getData().get(1);
            // A usable coupon is checked at once, but its event only arrives after the main looper
            // has advanced.
            assertTrue(chosen.isCheckStatus);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            JsonObject json = JsonParser.parseString(picked.json).getAsJsonObject();
            assertEquals(200, json.get("code").getAsInt());
            assertEquals(chosen.code, json.getAsJsonObject("data").get("code").getAsString());
            assertTrue(json.getAsJsonObject("data").get("isCheckStatus").getAsBoolean());
            // The posted JSON carries code 200 and the chosen coupon's code and checked flag, and
            // the screen then finishes.
            assertTrue(a.isFinishing());
        } finally {
            // Unregistering in finally keeps this subscriber from receiving events in later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(picked);
        }
    }

    @Test
    public void blankOrderRequestsNothingAndUnknownOrderShowsEmptyView() {
        TestSupport.login("13900000603");
        CouponUserActivity blank = open(CouponUserActivity.class, "/app/usecoupon", "");
        // Neither the empty view nor the loading view appears for a blank order.
        TestSupport.idleUntil(() -> false, 500); // time for a reply, were anything requested
        assertEquals(View.GONE, blank.findViewById(R.id.userll_no_coupon).getVisibility());
        assertEquals(View.GONE, blank.findViewById(R.id.usercoupon_ll_loading).getVisibility());

        CouponUserActivity unknown = open(CouponUserActivity.class, "/app/usecoupon", "O9999");
        // An unknown order shows the empty view, together with the server's toast.
        assertTrue(TestSupport.idleUntil(() -> unknown.findViewById(R.id.userll_no_coupon).getVisibility() == View.VISIBLE, 5000));
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
