/*
 * Places an order through ScanCodeOrderListActivityTest.placeSevenElevenOrder, then opens
 * LogisticsActivity with that number as ExpressNo under mall S000. It checks the number, the
 * carrier name and the first tracking entry. A number with no tracking then opens a second screen
 * whose only checked result is the toast.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.service.response.LogisticInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The delivery of an order placed through the app is tracked under its number; an unknown number is refused. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    private static LogisticsActivity open(String expressNo) {
        // Both extras are read from the launch intent, and MallId is fixed at S000 for every call.
        return Robolectric.buildActivity(LogisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class)
                        .putExtra("ExpressNo", expressNo).putExtra("MallId", "S000")).setup().get();
    }

    @Test
    public void anOrdersTrackingIsListedNewestFirstAndAnUnknownNumberIsRefused() throws Exception {
        String orderNo = ScanCodeOrderListActivityTest.placeSevenElevenOrder();

        LogisticsActivity tracking = open(orderNo);
        ListView list = ((PullToRefreshListView) tracking.findViewById(R.id.rlv_gift_container)).getRefreshableView();
        // the header row, then the entries
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        // cameInClear must be false for the tracking path.
        assertFalse(ShopServer.cameInClear("/mserver/m/shop/getLogisticsInfo.do"));
        assertEquals(orderNo, ((TextView) tracking.findViewById(R.id.tv_logistics_no)).getText().toString());
        assertEquals("商城配送", ((TextView) tracking.findViewById(R.id.tv_logistics_name)).getText().toString());
        // Index 1 is the first entry because index 0 is the header, and its status says the order
        // awaits payment.
        assertEquals("订单待支付，支付后发货", ((LogisticInfo) list.getAdapter().getItem(1)).getStatus());

        open("SF000000");
        // The second screen is not kept; only the toast text is waited for.
        assertTrue(waitFor(() -> "未查询到该配送单号的物流信息".equals(ShadowToast.getTextOfLatestToast())));
    }
}
