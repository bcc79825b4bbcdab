package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftOrderResponse_v2;
import com.zendavex.mobile.service.response.ResultInfoResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ShopServer;

/**
 * A gift exchanged for card points is listed in the gift orders, and its detail shows its order
 * number; an order from the points-gift cart is listed unpaid until its pay screen pays it.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftOrdersActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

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
        assertEquals("OK", result.getCode());
        String orderNo = (String) result.getObject();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftOrdersActivity.class);
        intent.putExtra("MallCompany", "S001");
        GiftOrdersActivity orders = Robolectric.buildActivity(GiftOrdersActivity.class, intent).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> orders.orderAdapter.getGroupCount() > 0));
        assertEquals(orderNo, orders.orderAdapter.getOrders().get(0).getOrderNo());

        View group = orders.orderAdapter.getGroupView(0, true, null, orders.listView);
        orders.onGroupClick(orders.listView, group, 0, 0);
        Intent next = shadowOf(orders).getNextStartedActivity();
        GiftOrderInfoActivity info = Robolectric.buildActivity(GiftOrderInfoActivity.class, next).setup().get();
        TextView orderId = info.findViewById(R.id.order_id);
        assertTrue(HomeTestSupport.waitFor(() -> ("订单号：" + orderNo).contentEquals(orderId.getText())));

        // It ships at once: its tracking opens under its number.
        info.findViewById(R.id.gift_order_logistics).performClick();
        Intent tracking = shadowOf(info).getNextStartedActivity();
        assertEquals(orderNo, tracking.getStringExtra("ExpressNo"));
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, tracking).setup().get();
        ListView entries = ((PullToRefreshListView) logistics.findViewById(R.id.rlv_gift_container)).getRefreshableView();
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
        assertEquals("33", orders.orderAdapter.getOrders().get(0).getOrderType());
    }

    private static GiftOrdersActivity openOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftOrdersActivity.class);
        intent.putExtra("MallCompany", "S001");
        GiftOrdersActivity orders = Robolectric.buildActivity(GiftOrdersActivity.class, intent).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> orders.orderAdapter.getGroupCount() > 0));
        return orders;
    }

    @Test
    public void aCartOrderIsPaidWithPointsOnItsPayScreen() throws Exception {
        CMember member = signIn();

        // The order the points-gift cart's exchange screen sends: one of goods 20002 (45 points).
        JSONObject order = new JSONObject().put("orderNo", "").put("contact", "张晓明").put("mobile", "13800138000")
                .put("address", "示例省示例市中心区人民路100号").put("areaNo", "100101").put("giftType", "0")
                .put("orderDetail", new JSONArray().put(new JSONObject().put("giftNo", "20002").put("sizeNo", "20002")
                        .put("amount", "1")).toString());
        String created = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .submitGiftOrder(member.getToken(), member.getNo(), order.toString());
        String orderNo = new Gson().fromJson(created, GiftOrderResponse_v2.class).getObject().getOrderNo();

        // Listed unpaid; its pay button opens the pay screen, whose confirm pays it with the points of the first card.
        GiftOrdersActivity orders = openOrders();
        assertEquals(orderNo, orders.orderAdapter.getOrders().get(0).getOrderNo());
        assertEquals("0", orders.orderAdapter.getOrders().get(0).getOrderStaus());
        orders.orderAdapter.getChildView(0, 0, true, null, orders.listView).findViewById(R.id.tv_pay_order_btn).performClick();
        GiftExchangePayActivity_v2 pay = Robolectric.buildActivity(GiftExchangePayActivity_v2.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        CheckBox points = pay.findViewById(R.id.integral);
        assertTrue(HomeTestSupport.waitFor(() -> points.getTag() != null));
        int before = Integer.parseInt(points.getTag().toString());
        pay.findViewById(R.id.btn_exchange_confirm).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(pay.getString(R.string.exchange_pay_succeed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        GiftOrdersActivity again = openOrders();
        assertEquals(orderNo, again.orderAdapter.getOrders().get(0).getOrderNo());
        assertEquals("7", again.orderAdapter.getOrders().get(0).getOrderStaus());
        GiftExchangeActivity exchange = GiftExchangeActivityTest.open(member);
        CheckBox left = exchange.findViewById(R.id.integral);
        assertTrue(HomeTestSupport.waitFor(() -> String.valueOf(before - 45).equals(left.getTag())));
    }
}
