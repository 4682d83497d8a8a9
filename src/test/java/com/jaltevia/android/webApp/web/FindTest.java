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
import com.company.common.ui.widget.RoundImageView;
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
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /** Opens /app/finds as the app does and waits for the stand-in's first page. */
    private static RecyclerView open() {
        TestSupport.startServer();
        ARouter.getInstance().build("/app/finds").navigation();
        FindActivity activity = Robolectric.buildActivity(FindActivity.class, TestSupport.nextStarted()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_find);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 10, 5000));
        return list;
    }

    private static TextView view(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int iconWidth(TextView view) {
        ImageSpan[] spans = ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class);
        return spans.length == 1 ? spans[0].getDrawable().getBounds().width() : -1;
    }

    @Test
    public void feedShowsThreeRowKindsPagesOnScrollAndTapOpensArticle() {
        RecyclerView list = open();
        FindXAdapter adapter = (FindXAdapter) list.getAdapter();
        HashSet<Integer> kinds = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            kinds.add(adapter.getItemViewType(i));
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), kinds);

        // Row 1 of the stand-in's data: a text row published 300 s ago, without a tag icon.
        assertEquals("电池鼓包还能用吗？一文讲清楚", view(list, 1, R.id.item_find_txt_content).getText().toString());
        assertEquals("5分钟前", view(list, 1, R.id.item_find_txt_time).getText().toString());
        view(list, 1, R.id.item_find_txt_content).performClick();
        Intent web = TestSupport.nextStarted();
        assertEquals(JsWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(adapter.getData().get(1).url, web.getStringExtra("url"));

        // Row 0 has a tag icon: HtmlText puts the stand-in's 48x24 picture before the title.
        TextView title = view(list, 0, R.id.item_find_pic_content);
        assertTrue(TestSupport.idleUntil(() -> iconWidth(title) == 48, 5000));
        assertTrue(title.getText().toString().endsWith("屏幕碎了先别慌：换屏前要知道的五件事"));

        // Scrolling to the end asks for the next pages until the last (22 articles).
        assertTrue(TestSupport.idleUntil(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getItemCount() == 22;
        }, 10000));
        TestSupport.idleUntil(() -> adapter.getItemCount() > 22, 1000);
        assertEquals(22, adapter.getItemCount());
    }

    private static ListBean row(int typeId, String url, long publishTime) {
        ListBean row = new ListBean();
        row.typeId = typeId;
        row.title = "标题" + typeId;
        row.tagIcon = "";
        row.url = url;
        row.publishTime = String.valueOf(publishTime);
        return row;
    }

    @Test
    public void rowKindsBindTheirViewsAndBlankUrlDoesNothing() {
        RecyclerView list = open();
        long now = System.currentTimeMillis();
        ((FindXAdapter) list.getAdapter()).setData(Arrays.asList(row(1, "https://m.repairshop.example/a/1", now - 7200_000L),
                row(2, " ", now - 90_000L), row(3, "", now - 86400_000L * 3)));
        TestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null, 2000);

        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_find_pic_image) instanceof RoundImageView);
        assertEquals("2小时前", view(list, 0, R.id.item_find_pic_time).getText().toString());
        assertEquals("1分钟前", view(list, 1, R.id.item_find_txt_time).getText().toString());
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_find_pic_smail_image) instanceof RoundImageView);
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(now - 86400_000L * 3)),
                view(list, 2, R.id.item_find_pic_smail_time).getText().toString());

        view(list, 1, R.id.item_find_txt_content).performClick();
        view(list, 2, R.id.item_find_pic_smail_content).performClick();
        assertFalse(TestSupport.idleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 1000));
    }

    @Test
    public void titleTimeBandsAndEdges() throws Exception {
        FindXAdapter adapter = new FindXAdapter(RuntimeEnvironment.getApplication(), null, 1334);
        Method titleTime = FindXAdapter.class.getDeclaredMethod("getTitleTime", long.class);
        titleTime.setAccessible(true);
        // Ages in seconds before now, and what each shows (a pattern: that date formatted).
        Object[][] bands = {{1, "刚刚"}, {30, "刚刚"}, {31, "1分钟前"}, {61, "1分钟前"}, {3600, "60分钟前"},
                {3601, "1小时前"}, {86400, "24小时前"}, {86401, "昨天"}, {172800, "昨天"}, {172801, "MM-dd"},
                {2592000, "MM-dd"}, {2592001, "yyyy-MM-dd HH:mm"}, {-60, "yyyy-MM-dd HH:mm"}};
        long now = System.currentTimeMillis();
        for (Object[] band : bands) {
            long time = now - (Integer) band[0] * 1000L;
            String expected = (String) band[1];
            if (expected.contains("MM")) {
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
