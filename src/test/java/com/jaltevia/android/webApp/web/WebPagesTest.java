/*
 * Robolectric tests check the two web pages on the routes "/app/web" (WebActivity) and
 * "/app/web_js" (JsWebActivity), and each test runs the same checks on both. open navigates
 * through ARouter with a url extra and builds the matching class from the recorded intent.
 * ShadowWebView records the loaded URL, the history and the goBack calls, so back handling can be
 * checked without rendering any page.
 */
package com.jaltevia.android.webApp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.ui.activity.JsWebActivity;
import com.jaltevia.android.webApp.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String PAGE = "https://m.repairshop.example/a/9740";
    /**
     * One key-down event for the back key is shared by both tests.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /** Opens the route as the app's links do. */
    private static Activity open(String path, String url) {
        ARouter.getInstance().build(path).withString("url", url).navigation();
        // Any path other than "/app/web" is built as JsWebActivity.
        Class<? extends Activity> page = path.equals("/app/web") ? WebActivity.class : JsWebActivity.class;
        return Robolectric.buildActivity(page, TestSupport.nextStarted()).setup().get();
    }

    @Test
    public void pageLoadsUrlShowsTitleAndBackWalksHistoryThenCloses() {
        for (String path : new String[]{"/app/web", "/app/web_js"}) {
            Activity activity = open(path, PAGE);
            WebView view = activity.findViewById(R.id.wv_web);
            ShadowWebView web = Shadows.shadowOf(view);
            assertTrue(view.getSettings().getJavaScriptEnabled());
            assertEquals(PAGE, web.getLastLoadedUrl());
            // The shadow loads no real page, so the test delivers the title itself through the
            // page's WebChromeClient.
            web.getWebChromeClient().onReceivedTitle(view, "服务协议");
            assertEquals("服务协议", ((TextView) activity.findViewById(R.id.tv_web_title)).getText().toString());

            // The page followed one link: back goes to the first page, then (title bar's back) closes.
            web.pushEntryToHistory(PAGE);
            // Two history entries let the view go back. The back key is consumed and calls goBack
            // once without closing the page, while the title bar's back button closes it even
            // though history remains.
            web.pushEntryToHistory(PAGE + "?part=2");
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
            assertEquals(1, web.getGoBackInvocations());
            assertFalse(activity.isFinishing());
            activity.findViewById(R.id.iv_web_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void missingUrlShowsEmptyPageAndBackCloses() {
        for (String path : new String[]{"/app/web", "/app/web_js"}) {
            Activity activity = open(path, null);
            // With a null url nothing is loaded. A key other than back is not consumed, and back
            // with no history to walk closes the page.
            assertNull(Shadows.shadowOf((WebView) activity.findViewById(R.id.wv_web)).getLastLoadedUrl());
            assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            assertFalse(activity.isFinishing());
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
            assertTrue(activity.isFinishing());
        }
    }
}
