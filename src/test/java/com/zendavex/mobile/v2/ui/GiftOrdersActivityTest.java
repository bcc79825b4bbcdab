/*
 * Checks that gift orders reach GiftOrdersActivity by two routes: a points exchange submitted
 * straight through ZendavexApiService, and a flash sale applied on GiftExchangeActivity through
 * GiftExchangeActivityTest.open. The first test follows the order at the top of the list into
 * GiftOrderInfoActivity and from there into LogisticsActivity. It feeds each started intent into
 * the next Robolectric build. Both tests read the list through the activity's orderAdapter and
 * expect the new order at index 0.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.ResultInfoResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ShopServer;

/** A gift exchanged for card points is listed in the gift orders, and its detail shows its order number. */
@RunWith(RobolectricTestRunner.class)
public class GiftOrdersActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once per class, before any test.
        ShopServer.start();
    }

    /**
     * Mall choice comes before sign-in, and the member is read from GEApplication afterwards, so
     * it is the member just signed in.
     */
    private static CMember signIn() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        return GEApplication.getInstance().getMember();
    }

    @Test
    public void anExchangedGiftIsListedAndOpens() throws Exception {
        CMember member = signIn();

        // The exchange GiftExchangeActivity submits: 2 of goods 20001 for points of card 880010000101 (member 100001).
        ResultInfoResponse result = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .submitIntegralExchange(member.getToken(), member.getNo(), "[{\"giftNo\":\"20001\",\"amount\":\"2\"}]",
                        "880010000101", "张三", "13800138000", "上海市测试路1号", "0", "0", "", "", "", "0");
        // The order number is taken from the response object only after the OK code, and the cast
        // expects it to be a String.
        assertEquals("OK", result.getCode());
        String orderNo = (String) result.getObject();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftOrdersActivity.class);
        // MallCompany S001 is the only extra the order list gets here.
        intent.putExtra("MallCompany", "S001");
        GiftOrdersActivity orders = Robolectric.buildActivity(GiftOrdersActivity.class, intent).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> orders.orderAdapter.getGroupCount() > 0));
        // The just-submitted order must sit at index 0, so the list has to put it first.
        assertEquals(orderNo, orders.orderAdapter.getOrders().get(0).getOrderNo());

        // The group row is built with no recycled view and passed straight to onGroupClick, in
        // place of a real tap on the list.
        View group = orders.orderAdapter.getGroupView(0, true, null, orders.listView);
        orders.onGroupClick(orders.listView, group, 0, 0);
        // getNextStartedActivity takes the intent the click queued, and that intent becomes the
        // detail screen's launch intent.
        Intent next = shadowOf(orders).getNextStartedActivity();
        GiftOrderInfoActivity info = Robolectric.buildActivity(GiftOrderInfoActivity.class, next).setup().get();
        TextView orderId = info.findViewById(R.id.order_id);
        // contentEquals compares against the TextView's CharSequence, so the text must be exactly
        // 订单号： followed by the number.
        assertTrue(HomeTestSupport.waitFor(() -> ("订单号：" + orderNo).contentEquals(orderId.getText())));
        // cameInClear must be false for the order detail path as well.
        assertFalse(ShopServer.cameInClear("/mserver/m/goodee/getOrderDetail_v2.do"));

        // It ships at once: its tracking opens under its number.
        assertTrue(HomeTestSupport.reach(info.findViewById(R.id.gift_order_logistics)));
        info.findViewById(R.id.gift_order_logistics).performClick();
        Intent tracking = shadowOf(info).getNextStartedActivity();
        // The tracking screen is keyed by the gift order number, passed as ExpressNo.
        assertEquals(orderNo, tracking.getStringExtra("ExpressNo"));
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, tracking).setup().get();
        ListView entries = ((PullToRefreshListView) logistics.findViewById(R.id.rlv_gift_container)).getRefreshableView();
        // Three rows are the header plus two entries, the same count LogisticsActivityTest expects
        // for its order.
        assertTrue(HomeTestSupport.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 3));
    }

    @Test
    public void aFlashSaleTakenOnTheExchangeScreenIsListed() throws Exception {
        CMember member = signIn();

        // Opened as GiftDetailActivity opens a flash sale: goods 20001, for points of the member's card.
        GiftExchangeActivity exchange = GiftExchangeActivityTest.open(member);
        TextView card = exchange.findViewById(R.id.card_select);
        assertTrue(HomeTestSupport.waitFor(() -> "880010000101".equals(card.getTag())));
        exchange.findViewById(R.id.btn_apply).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

        Intent ordersIntent = new Intent(RuntimeEnvironment.getApplication(), GiftOrdersActivity.class);
        ordersIntent.putExtra("MallCompany", "S001");
        GiftOrdersActivity orders = Robolectric.buildActivity(GiftOrdersActivity.class, ordersIntent).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> orders.orderAdapter.getGroupCount() > 0));
        // 33 is the OrderType extra that GiftExchangeActivityTest.open sends, which ties the first
        // listed order to that exchange.
        assertEquals("33", orders.orderAdapter.getOrders().get(0).getOrderType());
    }
}
