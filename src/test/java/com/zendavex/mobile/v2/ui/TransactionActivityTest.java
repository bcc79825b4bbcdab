/*
 * Places one order through the cart server calls and checks that the older transaction list shows
 * it as its only row, with the mall name and the total, and that the card number view can be
 * reached.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The older transaction list (member/getOrders.do), opened as the older profile opens it. */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void listsTheMembersOrderWithItsMallAndTotal() throws Exception {
        String cookie = CartServerCalls.signIn();
        // 保温杯 129.00 less 10 for the 满99减10 promotion at 中心广场店.
        CartServerCalls.placeOrder(cookie, "20003");

        TransactionActivity page = Robolectric.buildActivity(TransactionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionActivity.class)).setup().get();
        // The rows live in the inner ListView of the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.list)).getRefreshableView();
        // getCount includes header and footer views, so they are taken off to count only the order
        // rows.
        assertTrue(HomeTestSupport.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1));
        // The first order row sits right after the headers; getView with no recycled view builds
        // it fresh.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("中心广场店", ((TextView) row.findViewById(R.id.text4)).getText().toString());
        // 129.00 less 10 is 119, shown as a double's text "119.0".
        assertEquals("119.0", ((TextView) row.findViewById(R.id.text3)).getText().toString());
        assertTrue(HomeTestSupport.reach(page.findViewById(R.id.tv_transaction_card_no)));
    }
}
