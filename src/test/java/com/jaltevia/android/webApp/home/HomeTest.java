/*
 * Drives MainActivity's home tab under Robolectric against the local API server that TestSupport
 * starts. It checks what the list renders, how replies are cached in the shared preferences, how
 * good appraisals are cleaned before storage, how version replies decide on an update prompt, and
 * how a failed load swaps in an error view with a retry. Every test starts from cleared
 * preferences. Most then call startHome, which blocks until three preference keys show the
 * appraisal, version and promotion replies have been stored. Rendered text is read by walking the
 * list's visible TextViews into one pipe-joined string.
 */
package com.jaltevia.android.webApp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.company.common.ui.widget.window.IosPopupDialog;
import com.company.common.utils.JsonUtil;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.constant.UserPreference;
import com.jaltevia.android.webApp.mvp.model.response.AdsBannerResponse;
import com.jaltevia.android.webApp.mvp.model.response.AppVersionResponse;
import com.jaltevia.android.webApp.mvp.model.response.AppraiseGoodResponse;
import com.jaltevia.android.webApp.sp.JkxSP;
import com.jaltevia.android.webApp.ui.activity.MainActivity;
import com.jaltevia.android.webApp.ui.fragment.MainHomeFragment;
import com.jaltevia.android.webApp.ui.widget.status.NetworkErrorStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.time.Duration;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** The home tab: rows from the stand-in, cache, cleaning, update and error rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {
    /**
     * Preferences shared with the app through JkxSP. They are cleared before every test, so an
     * earlier test's cache can neither satisfy startHome's wait nor suppress a redraw.
     */
    private SPUtils sp;
    /**
     * Home fragment looked up after MainActivity is built. It is null until startHome runs, so
     * view and shown need startHome first.
     */
    private MainHomeFragment home;

    @Before
    public void setUp() {
        // The failed-banner test stops this server and restarts it in a finally block, so each
        // later setUp finds it running.
        TestSupport.startServer();
        sp = JkxSP.getInstance().getSP();
        sp.clear();
    }

    // opens /app/main; waits for both batches
    private void startHome() {
        // Navigates through ARouter first, so the intent the router starts can be handed to
        // buildActivity and the activity gets the router's extras.
        ARouter.getInstance().build("/app/main").navigation();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup().get();
        home = (MainHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        // Waits up to 10 000 ms for three markers: non-empty appraisal JSON, an update flag stored
        // with any value, and non-empty promotion JSON. The assertion fails the test if they never
        // all appear.
        assertTrue(TestSupport.idleUntil(() -> !sp.getString(UserPreference.APPRAISE_GOOD_MY).isEmpty()
                && sp.contains(UserPreference.SP_IS_SHOW_UPDATE) && !sp.getString(UserPreference.ADS_TG_ANDROID_KEY_VALUE).isEmpty(), 10000));
    }

    private <T extends View> T view(int id) {
        return home.getView().findViewById(id);
    }

    /**
     * Depth-first walk that appends each visible TextView's text plus '|' in child order; a row
     * with visible texts A and B gives "A|B|". A TextView that is not VISIBLE is skipped, but a
     * ViewGroup is entered whatever its own visibility.
     */
    private static void texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private String shown() {
        // The never-true condition just spends 100 ms idling, so pending layout and adapter
        // updates land before the text is read.
        TestSupport.idleUntil(() -> false, 100);
        StringBuilder text = new StringBuilder();
        texts(view(R.id.mHomeRecyclerView), text);
        return text.toString();
    }

    @Test
    public void homeTabShowsTheStandInsBannerAndRows() {
        startHome();
        // The banner title must come first, then the sections in this order; 3 reviews with 2 good
        // appear as 67%.
        String shown = shown();
        assertTrue(shown, shown.startsWith("屏幕碎了？上门换屏|") && shown.contains("专题活动|苹果维修|平板维修|精选推荐|新人专享 维修券|"
                + "3条评价  好评2条  好评率67%|好评如潮|王先生 138****5678  深圳市|师傅准时上门，半小时换好。|iPhone 13 更换屏幕|"));
        // Both stored versions were written from the server's replies during startHome.
        assertEquals("3", sp.getString(UserPreference.POP_ADS_VERSION));
        assertEquals("101", sp.getString(UserPreference.SP_NET_APP_VERSION));
        // the popup ad: a tap opens its jkx:// link and closes it
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.mIvPopAds) != null).findFirst().get();
        // Cleared so the next started intent is the one caused by the tap, not the MainActivity
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        popup.findViewById(R.id.mIvPopAds).performClick();
        assertFalse(popup.isShowing());
        assertEquals(".ui.activity.MyUCouponActivity", TestSupport.nextStarted().getComponent().getShortClassName());
    }

    @Test
    public void aReplyRedrawsTheListOnlyWhenItDiffersFromTheCache() {
        startHome();
        // One-element array so the anonymous observer can increment a counter held by the test
        // method.
        int[] redraws = {0};
        ((RecyclerView) view(R.id.mHomeRecyclerView)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // Feeds the cached promotion reply back unchanged; it equals the cache, so no onChanged
        // may fire.
        AdsBannerResponse zt = JsonUtil.stringToObject(sp.getString(UserPreference.ADS_ZT_ANDROID_KEY_VALUE), AdsBannerResponse.class);
        home.onResponseZTData(true, zt);
        assertEquals(0, redraws[0]);
        // Dropping the first banner makes the reply differ: the list redraws once and the cache is
        // overwritten with its serialised form.
        zt.data.bannerList.remove(0);
        home.onResponseZTData(true, zt);
        assertEquals(1, redraws[0]);
        assertEquals(JsonUtil.objectToString(zt), sp.getString(UserPreference.ADS_ZT_ANDROID_KEY_VALUE));
        // With the first entry gone, the section title is followed directly by what was the second
        // entry.
        assertTrue(shown().contains("专题活动|平板维修|精选推荐"));
    }

    @Test
    public void goodAppraisalsAreCleanedAndStored() {
        // Lenient JSON with fields missing, including a first entry with no appraisal content and
        // no title.
        AppraiseGoodResponse good = JsonUtil.stringToObject("{data:{detail:[{user:{mobile:'13812345678',cityName:'广东省 深圳市 南山区'},appraise:{}},"
                + "{user:{userName:'李女士',mobile:'',cityName:''},appraise:{content:'好'},title:'换屏'},{user:{cityName:'北京市'},appraise:{}}]}}", AppraiseGoodResponse.class);
        // The fragment is created but never attached; only what initGoodData writes to the
        // preferences is checked.
        new MainHomeFragment().initGoodData(good);
        // Expected cleaning, traced per field. 13812345678 becomes 138****5678, keeping the first
        // three and last four digits. A three-part space-separated city keeps its middle part, and
        // a one-part city stays whole. An empty mobile stays empty, absent fields become empty
        // strings, and code 0 is added. Single quotes are swapped for double quotes to match the
        // exact serialised text.
        String cleaned = ("{'data':{'detail':[{'user':{'userName':'','mobile':'138****5678','cityName':'深圳市'},'appraise':{'content':''},'title':''},"
                + "{'user':{'userName':'李女士','mobile':'','cityName':''},'appraise':{'content':'好'},'title':'换屏'},"
                + "{'user':{'userName':'','mobile':'','cityName':'北京市'},'appraise':{'content':''},'title':''}]},'code':0}").replace('\'', '"');
        assertEquals(cleaned, sp.getString(UserPreference.APPRAISE_GOOD_MY));
    }

    private static AppVersionResponse version(String vid, String type, String minVid) {
        // The download URL always points at the local server's /app/download for vid 101, whatever
        // vid is passed.
        return JsonUtil.stringToObject("{data:{version:{vid:'" + vid + "',type:'" + type + "',min_vid:'" + minVid
                + "',url:'http://127.0.0.1:" + TestSupport.PORT + "/app/download?vid=101'}}}", AppVersionResponse.class);
    }

    @Test
    public void versionCheckStoresTheFlagsAndForcesOldVersionsToUpdate() {
        startHome();
        Dialog before = ShadowDialog.getLatestDialog();
        // With the stored server version removed, 205 is stored and the following 206 does not
        // replace it.
        sp.remove(UserPreference.SP_NET_APP_VERSION);
        home.onResponseAppVersion(true, version("205", "0", "0"));
        home.onResponseAppVersion(true, version("206", "0", "0"));
        assertEquals("205", sp.getString(UserPreference.SP_NET_APP_VERSION));
        // type 1 with min_vid 99, then vid 100 with min_vid 100, leave the flag false and open no
        // new dialog.
        home.onResponseAppVersion(true, version("206", "1", "99"));
        home.onResponseAppVersion(true, version("100", "1", "100"));
        assertFalse(sp.getBoolean(UserPreference.SP_IS_SHOW_UPDATE));
        assertSame(before, ShadowDialog.getLatestDialog());

        // vid 101 with min_vid 100 sets the flag and opens a forced prompt.
        home.onResponseAppVersion(true, version("101", "1", "100"));
        assertTrue(sp.getBoolean(UserPreference.SP_IS_SHOW_UPDATE));
        IosPopupDialog forced = (IosPopupDialog) ShadowDialog.getLatestDialog();
        // No cancel button, and the back press leaves it showing, so the prompt cannot be
        // dismissed.
        assertEquals(View.GONE, forced.getNegativeButton().getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        // the host binds no services: hand FileDownloader its service
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent();
        // The shadow application answers a bind for this component with the binder of a real
        // instance of FileDownloader's separate-process service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        shadowOf(app).clearNextStartedActivities();
        // Accepting starts the download of update_101.apk from the local server.
        forced.getPositiveButton().performClick();
        // the download's callbacks come through FileDownloader's delayed messages: the clock moves on
        Intent[] install = new Intent[1];
        // Each round advances the main looper 50 ms, for up to 10 000 ms, and keeps the first
        // started intent for the checks below.
        assertTrue(TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (install[0] = shadowOf(app).getNextStartedActivity()) != null;
        }, 10000));
        assertTrue(new File(home.getActivity().getExternalFilesDir(null), "update_101.apk").exists());
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install intent views the apk through this FileProvider authority rather than a file
        // path.
        assertTrue(install[0].getDataString().startsWith("content://com.jaltevia.android.webApp.utilcode.fileprovider/"));
    }

    @Test
    public void aFailedBannerShowsTheErrorStatusAndRetryRecovers() {
        startHome();
        PtrFrameLayout ptr = view(R.id.mPflMainHome);
        // the idle clock stands still: header moves must take no time
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // Stopping the server makes the refresh's requests fail. The finally restarts it even if
        // the wait times out, so the retry and later tests can reach it.
        TestSupport.stopServer();
        try {
            ptr.autoRefresh();
            // A failed load hides the pull-to-refresh layout.
            assertTrue(TestSupport.idleUntil(() -> ptr.getVisibility() == View.GONE, 10000));
        } finally {
            TestSupport.startServer();
        }
        // Advancing 2 s lets delayed tasks queued by the refresh run before refreshing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ptr.isRefreshing());
        ViewGroup parent = (ViewGroup) ptr.getParent();
        // The error status must sit directly before the layout in its parent; the cast fails if
        // anything else is there.
        NetworkErrorStatus status = (NetworkErrorStatus) parent.getChildAt(parent.indexOfChild(ptr) - 1);

        status.getRetryButton().performClick();
        assertTrue(TestSupport.idleUntil(() -> ptr.getVisibility() == View.VISIBLE, 10000));
        // Retry reloads, shows the layout again and removes the status from the parent, so
        // indexOfChild returns -1.
        assertEquals(-1, parent.indexOfChild(status));
    }
}
