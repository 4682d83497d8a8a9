/*
 * Robolectric tests of app start. The first test starts with no stored ad and expects
 * MainActivity. It then checks that the main screen fetches the help phone from ApiServer and that
 * each tab click records its tab index. The second test stores a small PNG and its JSON as the
 * launcher ad, then taps it and expects both the main screen and the ad's web page to start. When
 * the system property show is set, the first test also prints the main screen's texts and writes a
 * PNG of it.
 */
package com.jaltevia.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.ui.activity.JsWebActivity;
import com.jaltevia.android.webApp.ui.activity.MainActivity;
import com.jaltevia.android.webApp.ui.fragment.MainHomeFragment;
import com.jaltevia.android.webApp.ui.fragment.MainUserFragment;
import com.jaltevia.android.webApp.ui.fragment.MineFragment;
import com.jaltevia.android.webApp.ui.launcher.LaunchActivity;
import com.jaltevia.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** The launcher, with and without a stored ad, then the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startsToMainScreen() throws Exception {
        TestSupport.startServer();
        // An empty ad path makes the launcher go straight to the main screen.
        SPUtils.getInstance().put(UserPreference.LAUNCHER_ADS_PATH, "");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The help phone is stored only after the main screen's request returns, so the wait ends
        // once the server has replied.
        TestSupport.idleUntil(() -> SPUtils.getInstance().getString(UserPreference.HELP_PHONE_SP).length() > 0, 5000);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MainHomeFragment);
        activity.findViewById(R.id.tv_main_tab_user).performClick();
        // Each tab click stores its index: the user tab is 1 and the mine tab is 2.
        assertEquals(1, SPUtils.getInstance().getInt(UserPreference.SP_NOW_TAB));
        activity.findViewById(R.id.tv_main_tab_mine).performClick();
        assertEquals(2, SPUtils.getInstance().getInt(UserPreference.SP_NOW_TAB));
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof MainUserFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(2) instanceof MineFragment);
        // The stored number must equal the phone in ApiServer's user-service data.
        assertEquals(ApiServer.data("user-service").getAsJsonObject().get("phone").getAsString(),
                SPUtils.getInstance().getString(UserPreference.HELP_PHONE_SP));

        // Boolean.getBoolean reads a JVM system property, so this block runs only with
        // -Dshow=true.
        if (Boolean.getBoolean("show")) {
            activity.findViewById(R.id.tv_main_tab_home).performClick();
            // A condition that is never true makes the main looper run for the full 3 seconds,
            // giving the home tab time to load.
            TestSupport.idleUntil(() -> false, 3000);
            show(activity.getWindow().getDecorView());
        }
    }

    @Test
    public void storedAdShowsAndTapOpensItsPage() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8×8 bitmap is enough to give the ImageView a drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SPUtils.getInstance().put(UserPreference.LAUNCHER_ADS_PATH, picture.getPath());
        SPUtils.getInstance().put(UserPreference.LAUNCHER_ADS_JSON, "{\"pic\":\"p.png\",\"url\":\"http://127.0.0.1/ad\"}");

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ImageView ad = launch.findViewById(R.id.iv_launch_ad);
        // A drawable on the ad view shows that the launcher read the stored picture.
        assertNotNull(ad.getDrawable());
        ad.performClick();
        Map<String, Intent> started = new HashMap<>();
        // The tap starts two screens, in an order the test does not fix, so they are collected by
        // class name.
        for (int i = 0; i < 2; i++) {
            Intent intent = TestSupport.nextStarted();
            started.put(intent.getComponent().getClassName(), intent);
        }
        assertTrue(started.containsKey(MainActivity.class.getName()));
        assertEquals("http://127.0.0.1/ad", started.get(JsWebActivity.class.getName()).getStringExtra("url"));
    }

    /** The start command's output: the texts on the screen, and the screen as a PNG. */
    private static void show(View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Main screen shows:" + texts);
        // The decor view must already be laid out; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // A relative path, so the file lands under the working directory's target folder.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view's whole subtree is skipped, so only texts the user could see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
