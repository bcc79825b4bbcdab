/*
 * Drives the search screen against the shop server, with a mall chosen first. Typing a word and
 * tapping search shows either a goods grid or a no-result message. The filter dialog narrows
 * results by price, and a hot word on the start page opens a web page. Two tests recreate the
 * activity through its controller: after a rotation the result grid is not restored, but an open
 * filter dialog is. Results load asynchronously, so every step polls with waitFor; searchFor
 * bundles the open-and-search steps those rotation tests share.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.home.HomeTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void searchAWordAndOpenAResult() {
        // The category and home pages open the search with a plain intent, a mall chosen by then
        // (the search asks nothing without one).
        HomeTestSupport.chooseMall();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText word = activity.findViewById(R.id.et_search);
        // The test waits until the search field is shown before typing into it.
        assertTrue(waitFor(() -> word != null && word.isShown()));
        word.setText("牛奶");
        activity.findViewById(R.id.tv_search).performClick();

        assertTrue(waitFor(() -> activity.findViewById(R.id.rv_search_result_goods_grid) != null));
        RecyclerView results = activity.findViewById(R.id.rv_search_result_goods_grid);
        // The test waits for both the adapter's item count and the grid's child count. The adapter
        // can hold the item before the RecyclerView has laid out a child whose price view can be
        // read.
        assertTrue(waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1));
        assertTrue(waitFor(() -> results.getChildCount() == 1));
        assertEquals("￥59.90", ((TextView) results.getChildAt(0).findViewById(R.id.tv_search_result_goods_price)).getText().toString());
        // Clicking the laid-out child is what opens the goods detail, so the row must be attached
        // before the click.
        results.getChildAt(0).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Started activities are drained until GoodsDetailActivity is found. If it never starts,
        // opened ends as null and the next assertion fails.
        while (opened != null && !GoodsDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        // The detail page gets the goods id as a string extra.
        assertEquals("20001", opened.getStringExtra("goodsId"));
    }

    @Test
    public void aWordWithNoGoodsSaysSoAndTheFilterShowsItsButtons() {
        HomeTestSupport.chooseMall();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText word = activity.findViewById(R.id.et_search);
        assertTrue(waitFor(() -> word != null && word.isShown()));
        word.setText("无此商品");
        activity.findViewById(R.id.tv_search).performClick();

        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_search_result_none) != null
                && activity.findViewById(R.id.tv_search_result_none).isShown()));
        assertEquals("没有找到相关商品", ((TextView) activity.findViewById(R.id.tv_search_result_none)).getText().toString());

        // Clicking ll_search_result_shaixuan opens the filter, which is then found by its
        // "SearchFilterDialogFragment" tag. The test waits until its Dialog exists before reading
        // any views.
        activity.findViewById(R.id.ll_search_result_shaixuan).performClick();
        DialogFragment[] filter = new DialogFragment[1];
        assertTrue(waitFor(() -> (filter[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SearchFilterDialogFragment")) != null && filter[0].getDialog() != null));
        // The views are read from the dialog window's decor view, because a DialogFragment's
        // content lives in its own window.
        View dialog = filter[0].getDialog().getWindow().getDecorView();
        assertEquals("重置", ((TextView) dialog.findViewById(R.id.tv_filter_reset)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_filter_ok)).getText().toString());
    }

    @Test
    public void aLowestPriceWithNoHighestKeepsTheGoodsAboveIt() {
        HomeTestSupport.chooseMall();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        EditText word = activity.findViewById(R.id.et_search);
        assertTrue(waitFor(() -> word != null && word.isShown()));
        word.setText("购物袋");
        activity.findViewById(R.id.tv_search).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.rv_search_result_goods_grid) != null));
        RecyclerView results = activity.findViewById(R.id.rv_search_result_goods_grid);
        // Two goods match before the filter is applied, so a count of 1 afterwards shows that the
        // price bound removed one.
        assertTrue(waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2));

        // the filter: lowest price 0.4, highest left empty
        activity.findViewById(R.id.ll_search_result_shaixuan).performClick();
        // Here the dialog is taken as the newest one shown, through ShadowDialog, rather than by
        // fragment tag.
        Dialog[] filter = new Dialog[1];
        assertTrue(waitFor(() -> (filter[0] = ShadowDialog.getLatestDialog()) != null
                && filter[0].findViewById(R.id.et_filter_min_price) != null));
        ((EditText) filter[0].findViewById(R.id.et_filter_min_price)).setText("0.4");
        // With a minimum of 0.4 and no maximum, only goods above 0.4 must remain, and the one left
        // costs 0.50. An empty maximum must not cut every result away.
        filter[0].findViewById(R.id.tv_filter_ok).performClick();
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 1 && results.getChildCount() == 1));
        assertEquals("￥0.50", ((TextView) results.getChildAt(0).findViewById(R.id.tv_search_result_goods_price)).getText().toString());
    }

    /** Opens the search page with a mall chosen and searches the given word. */
    private static ActivityController<SearchActivity> searchFor(String text) {
        // A mall is chosen first because the search sends nothing without one. The controller is
        // returned so that callers can recreate the activity.
        HomeTestSupport.chooseMall();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        EditText word = controller.get().findViewById(R.id.et_search);
        assertTrue(waitFor(() -> word != null && word.isShown()));
        word.setText(text);
        controller.get().findViewById(R.id.tv_search).performClick();
        return controller;
    }

    @Test
    public void turningTheScreenOnTheResultsLeavesOnePageShown() {
        ActivityController<SearchActivity> controller = searchFor("牛奶");
        assertTrue(waitFor(() -> controller.get().findViewById(R.id.rv_search_result_goods_grid) != null));

        // After recreation, the start list must be shown and the result grid hidden, so only one
        // page is visible.
        SearchActivity turned = controller.recreate().get();
        assertTrue(waitFor(() -> turned.findViewById(R.id.rv_search_start) != null
                && turned.findViewById(R.id.rv_search_start).isShown()));
        assertFalse(turned.findViewById(R.id.rv_search_result_goods_grid).isShown());
    }

    @Test
    public void anOpenFilterOutlivesTheScreenTurningAndTakesAPrice() {
        ActivityController<SearchActivity> controller = searchFor("购物袋");
        assertTrue(waitFor(() -> controller.get().findViewById(R.id.ll_search_result_shaixuan) != null
                && controller.get().findViewById(R.id.ll_search_result_shaixuan).isShown()));
        controller.get().findViewById(R.id.ll_search_result_shaixuan).performClick();
        assertTrue(waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("SearchFilterDialogFragment") != null));

        // The filter was opened before this recreation. The restored fragment is found again by
        // its tag on the new activity's manager.
        SearchActivity turned = controller.recreate().get();
        DialogFragment[] filter = new DialogFragment[1];
        assertTrue(waitFor(() -> (filter[0] = (DialogFragment) turned.getSupportFragmentManager()
                .findFragmentByTag("SearchFilterDialogFragment")) != null && filter[0].getDialog() != null
                && filter[0].getDialog().findViewById(R.id.et_filter_min_price) != null));
        EditText minPrice = filter[0].getDialog().findViewById(R.id.et_filter_min_price);
        minPrice.setText("0.4");
        // The restored dialog must still be showing and must take the typed minimum price.
        assertTrue(filter[0].getDialog().isShowing());
        assertEquals("0.4", minPrice.getText().toString());
    }

    @Test
    public void aHotWordOnTheStartPageOpensItsPage() throws Exception {
        HomeTestSupport.chooseMall();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        // the hot row is bound again, on a new holder, when the words arrive
        RecyclerView[] hot = new RecyclerView[1];
        // The list and its children are looked up again inside the poll, because the row is
        // rebound when the words arrive. The wait lasts until three words are shown.
        assertTrue(waitFor(() -> (hot[0] = activity.findViewById(R.id.rv_search_start_hot_item_list)) != null
                && hot[0].isShown() && hot[0].getChildCount() == 3));
        assertFalse(ShopServer.cameInClear("/ajax_x/interface/new/search"));
        // The second child, at index 1, is the hot word under test.
        TextView rice = hot[0].getChildAt(1).findViewById(R.id.tv_search_record);
        assertEquals("大米", rice.getText().toString());
        hot[0].getChildAt(1).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // A hot word opens a WebView page whose url passes the word as the goods_name parameter,
        // instead of showing in-app results.
        assertEquals("https://go.mall.example/search?goods_name=大米", opened.getStringExtra("url"));
    }
}
