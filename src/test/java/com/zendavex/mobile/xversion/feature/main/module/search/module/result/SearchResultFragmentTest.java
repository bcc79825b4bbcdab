/*
 * Robolectric tests of the search results page that SearchActivity shows, run against a local
 * ShopServer. The search helper picks the mall, builds the activity, waits for the search box,
 * types a word and taps the search button; each test then polls the views with waitFor. One test
 * checks that results which fit on one page ask for no further page when the grid is switched to a
 * list. The other checks that the first label's empty-result tip returns after its "search all
 * goods" link and after the label is turned off.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.xversion.feature.main.module.search.container.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    /**
     * Runs once before every test of the class, since each search below goes to this server.
     */
    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** Opens the search as the home and category pages do and searches the word. */
    private static SearchActivity search(String word) {
        HomeTestSupport.chooseMall();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        // Found once the activity is set up; waitFor below polls until it exists and is on screen,
        // and the assertion fails the test if it never is.
        EditText box = activity.findViewById(R.id.et_search);
        assertTrue(waitFor(() -> box != null && box.isShown()));
        box.setText(word);
        // The search runs from a tap on the search button, not from the keyboard's action key.
        activity.findViewById(R.id.tv_search).performClick();
        return activity;
    }

    @Test
    public void resultsThatHaveEndedAskForNoMorePages() {
        SearchActivity activity = search("牛奶");
        // The results grid appears only after the search has answered, so it is read only after
        // this wait.
        assertTrue(waitFor(() -> activity.findViewById(R.id.rv_search_result_goods_grid) != null));
        RecyclerView grid = activity.findViewById(R.id.rv_search_result_goods_grid);
        // The server's results for this word fill exactly one grid item.
        assertTrue(waitFor(() -> grid.getChildCount() == 1));
        // the one page's end is on screen: the next page is asked for and comes back empty
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()));
        // Baseline count of dialogs shown so far; any further page load would add a loading dialog
        // to it.
        int loadings = ShadowDialog.getShownDialogs().size();
        // the list view shows the same goods and has no more to load
        activity.findViewById(R.id.iv_change_layout).performClick();
        // The linear list is read after the tap that switches the layout from grid to list.
        RecyclerView linear = activity.findViewById(R.id.rv_search_result_goods_linear);
        assertTrue(waitFor(() -> linear.getChildCount() == 1));
        // An equal count proves that switching layouts loaded no further page.
        assertEquals(loadings, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theDeliveryLabelAppliesAgainAfterItWasCleared() {
        // A word with no matching goods, so the empty-result views are what this test watches.
        SearchActivity activity = search("无此商品");
        assertTrue(waitFor(() -> activity.findViewById(R.id.rcv_label) != null));
        RecyclerView labels = activity.findViewById(R.id.rcv_label);
        // The labels come from the server; the first child is the delivery label tapped below.
        assertTrue(waitFor(() -> labels.getChildCount() > 0));
        // The three views are captured once, so this relies on them staying the same instances
        // through every tap below.
        View deliveryNone = activity.findViewById(R.id.ll_chaoshidaojia_none);
        View none = activity.findViewById(R.id.tv_search_result_none);
        View searchAll = activity.findViewById(R.id.tv_go_other_way_search);

        // 超市配送, then "search all goods" on its tip, then 超市配送 again
        labels.getChildAt(0).findViewById(R.id.tv_name).performClick();
        // With the label on and nothing found, the delivery tip is shown together with its "search
        // all goods" link.
        assertTrue(waitFor(() -> deliveryNone.isShown() && searchAll.isShown()));
        // This clears the label, so the plain no-result view takes over.
        searchAll.performClick();
        assertTrue(waitFor(none::isShown));
        // This is the case the test is named for: the label must apply again after the link
        // cleared it.
        labels.getChildAt(0).findViewById(R.id.tv_name).performClick();
        assertTrue(waitFor(deliveryNone::isShown));
        // off, and on once more
        labels.getChildAt(0).findViewById(R.id.tv_name).performClick();
        // With the label off, only the plain no-result view is shown.
        assertTrue(waitFor(none::isShown));
        labels.getChildAt(0).findViewById(R.id.tv_name).performClick();
        // The label is turned on a second time, which must again show the delivery tip.
        assertTrue(waitFor(deliveryNone::isShown));
    }
}
