package com.jaltevia.android.webApp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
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
    private static final String PAGE = "https://m.repairshop.example/article/detail/9740";
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /** Opens the route as the app's links do and starts the activity it asked for. */
    private static Activity open(String path, String url) {
        Postcard card = ARouter.getInstance().build(path);
        if (url != null) {
            card.withString("url", url);
        }
        card.navigation();
        Intent intent = TestSupport.nextStarted();
        Class<? extends Activity> page = path.equals("/app/web") ? WebActivity.class : JsWebActivity.class;
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.wv_web);
    }

    @Test
    public void jsPageLoadsUrlShowsTitleAndBackWalksHistory() {
        Activity activity = open("/app/web_js", PAGE);
        WebView web = web(activity);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onReceivedTitle(web, "服务协议");
        assertEquals("服务协议", ((TextView) activity.findViewById(R.id.tv_web_title)).getText().toString());

        // The page followed one link: two entries in the web history.
        shadow.pushEntryToHistory(PAGE);
        shadow.pushEntryToHistory(PAGE + "?part=2");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(PAGE, web.getOriginalUrl());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageWithoutHistoryClosesOnBackKeyAndOnTitleBack() {
        Activity activity = open("/app/web", PAGE);
        assertEquals(PAGE, Shadows.shadowOf(web(activity)).getLastLoadedUrl());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(activity.isFinishing());

        activity = open("/app/web_js", PAGE);
        activity.findViewById(R.id.iv_web_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingUrlShowsEmptyPage() {
        for (String path : new String[]{"/app/web", "/app/web_js"}) {
            Activity activity = open(path, null);
            ShadowWebView shadow = Shadows.shadowOf(web(activity));
            assertNull(shadow.getLastLoadedUrl());
            assertEquals("", shadow.getLastLoadDataWithBaseURL().data);
            assertFalse(activity.isFinishing());
        }
    }
}
