/*
 * Robolectric tests drive the repair screens against the server that TestSupport.startServer
 * brings up before each test. The screens covered are the POrderActivity picker with its
 * RepairFragment, the two search screens, the care-tips screen and the shop map. Each test builds
 * an activity, acts on its views as a user would by typing, clicking and tapping rows, and then
 * polls with waitFor until adapters or views show the server's replies. Pages opened by a tap are
 * read back afterwards through TestSupport.nextStarted, so the intent checks follow the tap that
 * caused them.
 */
package com.jaltevia.android.webApp.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltevia.android.webApp.R;
import com.jaltevia.android.webApp.TestSupport;
import com.jaltevia.android.webApp.ui.activity.JsWebActivity;
import com.jaltevia.android.webApp.ui.activity.KeepActivity;
import com.jaltevia.android.webApp.ui.activity.MapActivity;
import com.jaltevia.android.webApp.ui.activity.POrderActivity;
import com.jaltevia.android.webApp.ui.activity.SearchActivity;
import com.jaltevia.android.webApp.ui.activity.SearchPhoneActivity;
import com.jaltevia.android.webApp.ui.fragment.RepairFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RepairSearchTest {

    @Before
    public void setUp() {
        // Runs before every test, so each activity built in a test has a server to load from.
        TestSupport.startServer();
    }

    /**
     * The 5000 limit is passed to idleUntil, and every caller asserts on the boolean it returns,
     * so a condition that never comes true fails the test.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        return TestSupport.idleUntil(condition, 5000);
    }

    /** Taps row i of the list as a user does (the list is laid out first). */
    private static void tap(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for rows that have not been bound, and the
        // list binds nothing until it is measured and laid out. Rows that fall outside this
        // 1080x1920 box stay unbound and make the click throw, which is why the search test
        // scrolls to row 9 before tapping it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /**
     * The ids go in as String extras, the same form the search screen puts on the picker intent.
     * setup() runs the activity through resume so the fragment in R.id.framelayout is attached;
     * the cast requires that container to hold a RepairFragment.
     */
    private static RepairFragment picker(String categoryId, String brandId, String troubleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), POrderActivity.class)
                .putExtra("categoryId", categoryId).putExtra("brandId", brandId).putExtra("troubleId", troubleId);
        POrderActivity activity = Robolectric.buildActivity(POrderActivity.class, intent).setup().get();
        return (RepairFragment) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    /**
     * setText replaces the whole field, so each call searches only for the new keyword and not for
     * anything typed before.
     */
    private static void search(android.app.Activity activity, String keyWord) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyWord);
        activity.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void pickerShowsPreselectedBrandAndOpensRepairPage() {
        // The extras "2" and "5" are read back from the adapters as the numbers 2 and 5. Waiting
        // for two models first makes sure the preselected brand's models have loaded before the
        // selections are checked.
        RepairFragment fragment = picker("2", "5", "3");
        assertTrue(waitFor(() -> fragment.getMModelAdapter().getData().size() == 2));
        assertEquals(2, fragment.getMCategoryAdapter().getSelectedId());
        assertEquals(5, fragment.getMBrandAdapter().getSelectedId());
        assertEquals("MatePad", fragment.getMSeriesAdapter().getData().get(0).name);

        tap(fragment.getView().findViewById(R.id.rv_repair_model), 0);
        Intent page = TestSupport.nextStarted();
        assertEquals(JsWebActivity.class.getName(), page.getComponent().getClassName());
        // The url carries the tapped model's id together with the troubleId "3" given to picker,
        // so the trouble chosen before the picker opened passes through to the repair page.
        assertEquals("https://m.repairshop.example/repair/model?modelId=5001&troubleId=3", page.getStringExtra("url"));

        // another category shows its first brand's models
        tap(fragment.getView().findViewById(R.id.rv_repair_category), 2);
        // The brand selection and the model count are polled together because either one may still
        // show the old category while the new one loads.
        assertTrue(waitFor(() -> fragment.getMBrandAdapter().getSelectedId() == 6
                && fragment.getMModelAdapter().getData().size() == 1));
    }

    @Test
    public void nonNumericIdFallsBackToTheDefaultFragment() {
        // Only the brand id is not a number, yet the fragment gets no categoryId argument at all,
        // although "2" is valid. It then falls back to category 1, brand 1 and that brand's four
        // models.
        RepairFragment fragment = picker("2", "abc", null);
        assertFalse(fragment.getArguments().containsKey("categoryId"));
        assertTrue(waitFor(() -> fragment.getMModelAdapter().getData().size() == 4));
        assertEquals(1, fragment.getMCategoryAdapter().getSelectedId());
        assertEquals(1, fragment.getMBrandAdapter().getSelectedId());
    }

    @Test
    public void searchPagesModelsAndOpensPicker() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Before any search, the screen loads six recommended entries and two activity entries.
        assertTrue(waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_search_recommend)).getAdapter().getItemCount() == 6
                && ((RecyclerView) activity.findViewById(R.id.rv_search_activity)).getAdapter().getItemCount() == 2));

        search(activity, "iphone");
        BaseQuickAdapter<?, ?> results = activity.getMResult().getAdapter();
        // A first page holds 10 results, and once results show, the hot-search block is hidden.
        assertTrue(waitFor(() -> results.getData().size() == 10));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_hot).getVisibility());

        RecyclerView list = activity.findViewById(R.id.rv_search_result);
        // Scrolling first makes row 9 fall inside the laid-out area, so tap can find its holder.
        // Binding that last row is what requests page 2, which adds 2 rows and brings the total to
        // 12.
        list.scrollToPosition(9);
        tap(list, 9); // binding the last row asks for page 2
        assertTrue(waitFor(() -> results.getData().size() == 12));

        Intent picker = TestSupport.nextStarted();
        assertEquals(POrderActivity.class.getName(), picker.getComponent().getClassName());
        // The tapped result opens the picker with categoryId and brandId as Strings, the form that
        // picker() also uses.
        assertEquals("1", picker.getStringExtra("categoryId"));
        assertEquals("1", picker.getStringExtra("brandId"));
    }

    @Test
    public void emptyKeywordAsksNothingAndNewKeywordStartsAtPageOne() {
        // SearchPhoneActivity has the same et_search and tv_search ids, so the search helper works
        // on it too.
        SearchPhoneActivity activity = Robolectric.buildActivity(SearchPhoneActivity.class).setup().get();
        BaseQuickAdapter<?, ?> results = activity.getMResult().getAdapter();
        search(activity, "   ");
        assertEquals("请输入要搜索的机型", ShadowToast.getTextOfLatestToast());
        // The condition is never true, so this simply idles for 300 ms, long enough for any
        // request that was sent to fill the list. The list staying at 0 shows that a keyword made
        // only of spaces is treated as empty.
        TestSupport.idleUntil(() -> false, 300);
        assertEquals(0, results.getData().size()); // a blank search on the stand-in would list every model

        // Each new keyword replaces the list rather than adding to it: 8 results, then 4, then
        // none. With no results the empty view shows and the list is cleared.
        search(activity, "apple pro");
        assertTrue(waitFor(() -> results.getData().size() == 8));
        search(activity, "mate");
        assertTrue(waitFor(() -> results.getData().size() == 4));
        search(activity, "nokia");
        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE));
        assertEquals(0, results.getData().size());
    }

    @Test
    public void keepShowsTheCitysTips() {
        KeepActivity keep = Robolectric.buildActivity(KeepActivity.class).setup().get();
        // Without a cityId extra the screen loads the default city and its tips. Passing cityId 2
        // loads a different city with a different first tip.
        assertTrue(waitFor(() -> "北京".contentEquals(((TextView) keep.findViewById(R.id.tv_keep_city)).getText())));
        assertEquals("防尘", keep.getMTipAdapter().getData().get(1).title);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeepActivity.class).putExtra("cityId", 2);
        KeepActivity other = Robolectric.buildActivity(KeepActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> "广州".contentEquals(((TextView) other.findViewById(R.id.tv_keep_city)).getText())));
        assertEquals("防潮", other.getMTipAdapter().getData().get(0).title);
    }

    @Test
    public void mapShowsTheShop() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        TextView address = map.findViewById(R.id.tv_map_address);
        // The address text is filled from the server, so it is polled until the phone suffix
        // appears; the shop name is set by the same reply.
        assertTrue(waitFor(() -> address.getText().toString().endsWith("电话：4000-000-000")));
        assertEquals("维修总店", ((TextView) map.findViewById(R.id.tv_map_name)).getText().toString());
    }
}
