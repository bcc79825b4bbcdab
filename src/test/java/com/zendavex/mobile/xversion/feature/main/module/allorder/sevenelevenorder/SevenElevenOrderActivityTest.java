/*
 * Drives the 7-11 order list end to end against the local ShopServer. An order is first placed
 * through the scan-flow helper, then the list activity is built and polled until its first row is
 * bound. The test taps that row, checks the intent it starts, and replays that intent to build the
 * detail activity. The order number returned by the placing step ties the two halves together,
 * because the detail intent's TransactionEntity must carry the same exchange number.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder;

import static com.zendavex.mobile.home.HomeTestSupport.reach;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshRecyclerView;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.ScanCodeOrderListActivityTest;
import com.zendavex.mobile.xversion.feature.main.module.allorder.sevenelevenorder.orderdetail.SevenElevenOrderDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/** The 7-11 orders: an order placed through the 711 scan flow is in the consumption bill and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SevenElevenOrderActivityTest {

    /**
     * Runs once before the class's tests, so every network call in them finds the server already
     * listening.
     */
    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Depth-first walk of the view tree that returns true at the first TextView whose whole text
     * equals the argument. A partial match does not count, and a view that is neither a TextView
     * nor a ViewGroup yields false.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anOrderPlacedAtTheSevenElevenIsBilledAndOpensItsDetail() throws Exception {
        // Placed before the list activity is built so its load can include the order; the returned
        // number is compared with the detail intent further down.
        String orderNo = ScanCodeOrderListActivityTest.placeSevenElevenOrder();

        SevenElevenOrderActivity orders = Robolectric.buildActivity(SevenElevenOrderActivity.class).setup().get();
        // One-element array so the lambda below can hand the inner RecyclerView out, since lambdas
        // only capture effectively final locals.
        RecyclerView[] bill = new RecyclerView[1];
        // The condition both waits and, as a side effect, stores the inner RecyclerView. The &&
        // short-circuit keeps the cast from running while the pull-to-refresh view is absent, and
        // a holder at position 0 means the first row is bound.
        assertTrue(waitFor(() -> orders.findViewById(R.id.prv_recycler_view) != null
                && (bill[0] = ((PullToRefreshRecyclerView) orders.findViewById(R.id.prv_recycler_view)).getRefreshableView())
                .findViewHolderForAdapterPosition(0) != null));
        bill[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records startActivity calls instead of launching them; this takes the first
        // one recorded on the list activity.
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(SevenElevenOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row sends the whole TransactionEntity as a serializable extra under TransactionInfo,
        // and its exchange number must be the one just placed.
        assertEquals(orderNo, ((TransactionEntity) detail.getSerializableExtra("TransactionInfo")).getExchangeNo());

        // Building the detail activity from the captured intent gives it exactly the extras the
        // list sent.
        SevenElevenOrderDetailActivity page = Robolectric.buildActivity(SevenElevenOrderDetailActivity.class, detail).setup().get();
        View content = page.findViewById(android.R.id.content);
        assertTrue(waitFor(() -> showsText(content, "有机纯牛奶 250ml×12")));
        assertTrue(waitFor(() -> page.findViewById(R.id.create_invoice).getVisibility() == View.VISIBLE));
        assertTrue(reach(page.findViewById(R.id.create_invoice)));
    }
}
