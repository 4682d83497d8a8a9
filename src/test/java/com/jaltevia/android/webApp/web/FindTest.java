/*
 * Robolectric tests cover the find feed: FindActivity reached through the ARouter route
 * "/app/finds", how FindXAdapter binds its rows, paging, and the relative time shown on each row.
 * open starts the server, navigates, builds the activity from the recorded intent and waits until
 * the first page of at least 10 rows is in. The last test calls the private getTitleTime by
 * reflection with fixed ages, checking each band on both sides of its boundaries.
 */
package com.jaltevia.android.webApp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.mvp.model.response.FindResponse.DataBean.ListBean;
import com.jaltevia.android.webApp.ui.activity.FindActivity;
import com.jaltevia.android.webApp.ui.activity.JsWebActivity;
import com.jaltevia.android.webApp.ui.adapter.FindXAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    private static RecyclerView open() {
        TestSupport.startServer();
        ARouter.getInstance().build("/app/finds").navigation();
        // Robolectric records the intent that the ARouter navigation starts instead of launching
        // it, so the activity is built here from that recorded intent.
        FindActivity activity = Robolectric.buildActivity(FindActivity.class, TestSupport.nextStarted()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_find);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 10, 5000));
        return list;
    }

    private static TextView view(RecyclerView list, int position, int id) {
        // This works only for rows that are bound; for any other row the holder is null and the
        // call throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void feedShowsArticlesPagesOnScrollAndTapOpensArticle() {
        RecyclerView list = open();
        FindXAdapter adapter = (FindXAdapter) list.getAdapter();
        // Row 1: text, published 300 s ago.
        assertEquals("5分钟前", view(list, 1, R.id.item_find_txt_time).getText().toString());
        view(list, 1, R.id.item_find_txt_content).performClick();
        Intent web = TestSupport.nextStarted();
        assertEquals(JsWebActivity.class.getName(), web.getComponent().getClassName());
        // Tapping a text row opens JsWebActivity with that row's own url.
        assertEquals(adapter.getData().get(1).url, web.getStringExtra("url"));

        // Row 0's tag icon (48x24) goes before its title through HtmlText.
        TextView title = view(list, 0, R.id.item_find_pic_content);
        assertTrue(TestSupport.idleUntil(() -> {
            ImageSpan[] icons = ((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class);
            return icons.length == 1 && icons[0].getDrawable().getBounds().width() == 48;
        }, 5000));
        // A GIF tag icon (1x1) goes in the same way.
        adapter.getData().get(0).tagIcon = "data:image/gif;base64,R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==";
        // notifyItemChanged rebinds row 0 so the title is rebuilt with the new icon. The view is
        // looked up again inside the poll because the rebind may use a different holder.
        adapter.notifyItemChanged(0);
        assertTrue(TestSupport.idleUntil(() -> {
            TextView gif = view(list, 0, R.id.item_find_pic_content);
            ImageSpan[] icons = ((Spanned) gif.getText()).getSpans(0, gif.length(), ImageSpan.class);
            return icons.length == 1 && icons[0].getDrawable().getBounds().width() == 1;
        }, 5000));

        // Scrolling to the end asks for the last page (12 articles).
        assertTrue(TestSupport.idleUntil(() -> {
            // The scroll is repeated on each poll so that whichever row is last at that moment
            // gets bound and asks for the next page. The following check then shows that no
            // further page loads once 12 rows are in.
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItemCount() == 12;
        }, 10000));
        assertFalse(TestSupport.idleUntil(() -> adapter.getItemCount() > 12, 1000));
    }

    @Test
    public void everyRowKindBindsAndBlankUrlDoesNothing() {
        RecyclerView list = open();
        // One row is made for each typeId from 1 to 3, every one with a blank url " " and
        // publishTime "0". Each kind puts its title in a different view, listed in titles.
        List<ListBean> rows = new ArrayList<>();
        for (int typeId = 1; typeId <= 3; typeId++) {
            ListBean row = new ListBean();
            row.typeId = typeId;
            row.title = "标题" + typeId;
            row.url = " ";
            row.publishTime = "0";
            rows.add(row);
        }
        ((FindXAdapter) list.getAdapter()).setData(rows);
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null, 2000);
        int[] titles = {R.id.item_find_pic_content, R.id.item_find_txt_content, R.id.item_find_pic_smail_content};
        for (int i = 0; i < 3; i++) {
            assertEquals("标题" + (i + 1), view(list, i, titles[i]).getText().toString());
            view(list, i, titles[i]).performClick();
        }
        // After clicks on all three rows with blank urls, no activity starts within 1000 ms.
        assertFalse(TestSupport.idleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 1000));
    }

    @Test
    public void titleTimeBandsAndEdges() throws Exception {
        FindXAdapter adapter = new FindXAdapter(RuntimeEnvironment.getApplication(), null, 1334);
        // Reflection makes the private method callable so that exact ages can be fed to it without
        // going through a bound row.
        Method titleTime = FindXAdapter.class.getDeclaredMethod("getTitleTime", long.class);
        titleTime.setAccessible(true);
        // Age in seconds -> text shown (a pattern: that date formatted).
        Object[][] bands = {{30, "刚刚"}, {31, "1分钟前"}, {3600, "60分钟前"},
                {3601, "1小时前"}, {86400, "24小时前"}, {86401, "昨天"}, {172800, "昨天"}, {172801, "MM-dd"},
                {2592000, "MM-dd"}, {2592001, "yyyy-MM-dd HH:mm"}, {-60, "yyyy-MM-dd HH:mm"}};
        // Waiting until the clock is in the first 300 ms of a second keeps this test's "now" and
        // the adapter's "now" in the same second. Exact edges such as 30 and 31 seconds would
        // otherwise land in the wrong band.
        while (System.currentTimeMillis() % 1000 > 300) {
            Thread.sleep(5); // the checks below then run within one second of the clock
        }
        long now = System.currentTimeMillis();
        for (Object[] band : bands) {
            // For example, an age of 3601 gives now minus 3,601,000 ms, which shows "1小时前". An age
            // of -60 is a time in the future and gets the full date pattern.
            long time = now - (Integer) band[0] * 1000L;
            String expected = (String) band[1];
            if (expected.contains("MM")) {
                // Date patterns are formatted from the same time value, so the expected text
                // matches whatever date the adapter prints.
                expected = new SimpleDateFormat(expected, Locale.getDefault()).format(new Date(time));
            }
            assertEquals("age " + band[0], expected, titleTime.invoke(adapter, time));
        }
        // "Now" is the device clock plus the stored SYSTEM_TIME offset.
        SPUtils.getInstance().put(UserPreference.SYSTEM_TIME, 3 * 3600_000L);
        assertEquals("3小时前", titleTime.invoke(adapter, now - 1000L));
        SPUtils.getInstance().remove(UserPreference.SYSTEM_TIME);
    }
}
