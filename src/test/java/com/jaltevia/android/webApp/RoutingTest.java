/*
 * Checks ARouter against the app's generated route table. Every route in the "app" group must
 * start the activity it names. Values passed with withString must also arrive in the target's
 * autowired fields. navigate sends each request without a context and reads the started intent
 * from TestSupport.
 */
package com.jaltevia.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.jaltevia.android.webApp.ui.activity.CouponUserActivity;
import com.jaltevia.android.webApp.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    private Intent navigate(String path, String key, String value) {
        // With no context, ARouter starts the activity from its stored application context, which
        // TestApp points at the current test's application.
        ARouter.getInstance().build(path).withString(key, value).navigation();
        return TestSupport.nextStarted();
    }

    @Test
    public void everyRouteOpensItsActivity() {
        Map<String, RouteMeta> routes = new HashMap<>();
        // loadInto fills the map with the routes of the generated "app" group, keyed by path.
        new ARouter$$Group$$app().loadInto(routes);
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            Intent intent = navigate(route.getKey(), "k", "v");
            assertNotNull(route.getKey(), intent);
            // The path is the assertion message, so a failure names the route that opened the
            // wrong screen.
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void autowiredValuesArrive() {
        TestSupport.startServer();
        Intent web = navigate("/app/web", "url", "http://127.0.0.1:18080/page");
        // Only create() runs here, so the url is already in its field once onCreate has finished.
        assertEquals("http://127.0.0.1:18080/page", Robolectric.buildActivity(WebActivity.class, web).create().get().url);

        Intent coupon = navigate("/app/usecoupon", "mOrderId", "A1001");
        // A second route, with a different key, checks that the mOrderId field is filled the same
        // way.
        assertEquals("A1001", Robolectric.buildActivity(CouponUserActivity.class, coupon).create().get().mOrderId);
    }
}
