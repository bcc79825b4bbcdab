package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/**
 * The points-gift cart: gifts added from a gift's detail page show in the cart with the gift's
 * name and points; a deleted line and a changed quantity are what the cart holds when opened
 * again; settling opens the exchange screen with the lines and their points, and confirming there
 * to the member's address creates the order and opens its payment; left unpaid, it is paid in
 * points from the gift orders' pay button.
 */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void giftsAddedShowInTheCartAndSettleIntoTheExchange() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // The home screen loads the member's cards after the sign-in.
        HomeTestSupport.launch();
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getCardList() != null));
        CMember member = GEApplication.getInstance().getMember();

        // Opened as the gift orders screen opens a gift's detail page.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GiftDetailActivity.class);
        open.putExtra("DetailUrl", "http://m.mall.example/ipoint/gift/detail.html?itemNo=20001&memberId=" + member.getNo()
                + "&companyNo=1001&mallId=1001&mobile=" + member.getMobile() + "&version=4.7");
        open.putExtra("DetailType", GiftDetailActivity.DetailType.detail.name());
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, open).setup().get();
        WebView web = ((PullToRefreshWebView) detail.findViewById(R.id.pullToRefreshWebView)).getRefreshableView();
        assertTrue(HomeTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));

        // The page's "add to cart" links, for the gift 20001 (milk) and 20002 (rice).
        for (String gift : new String[]{"20001", "20002"}) {
            ShadowToast.reset();
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ge:ipoint:ordercart:{\"itemno\":\"" + gift
                    + "\",\"sizeno\":\"" + gift + "\",\"num\":\"1\",\"pricedetailid\":\"" + gift + "\"}");
            assertTrue(HomeTestSupport.waitFor(() -> "成功加入购物车！".equals(ShadowToast.getTextOfLatestToast())));
        }

        CartActivity cart = openCart(detail, web);
        assertTrue(HomeTestSupport.waitFor(() -> row(cart, "东北大米 5kg") != null && row(cart, "有机纯牛奶 250ml×12") != null));
        assertEquals("金币：105积分", text(cart, R.id.activity_cart_total_jifen));
        assertTrue(HomeTestSupport.reach(cart.findViewById(R.id.activity_cart_account)));

        row(cart, "东北大米 5kg").findViewById(R.id.item_cart_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_dialog_yes).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> row(cart, "东北大米 5kg") == null));
        row(cart, "有机纯牛奶 250ml×12").findViewById(R.id.btn_number_add).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> "金币：120积分".equals(text(cart, R.id.activity_cart_total_jifen))));
        cart.onBackPressed();

        // Opened again, the cart holds what the server kept: the milk alone, two of it.
        CartActivity again = openCart(detail, web);
        assertTrue(HomeTestSupport.waitFor(() -> row(again, "有机纯牛奶 250ml×12") != null));
        assertNull(row(again, "东北大米 5kg"));
        assertEquals("金币：120积分", text(again, R.id.activity_cart_total_jifen));
        // The member's id and token went to the cart's server over https only.
        for (String path : new String[]{"/mserver/m/goodee/createOrderCart.do", "/mserver/m/shop/getOrderCart.do",
                "/mserver/m/shop/deleteOrderCart.do", "/mserver/m/shop/updateOrderCart.do"}) {
            assertFalse(path, ShopServer.cameInClear(path));
        }

        again.findViewById(R.id.activity_cart_account).performClick();
        Intent settle = shadowOf(again).getNextStartedActivity();
        assertEquals(GiftFromCartExchangeActivity.class.getName(), settle.getComponent().getClassName());
        GiftFromCartExchangeActivity exchange = Robolectric.buildActivity(GiftFromCartExchangeActivity.class, settle).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> row(exchange, "有机纯牛奶 250ml×12") != null));
        assertEquals("支付积分：120积分", text(exchange, R.id.tv_exchange_pay_integral));

        // The member takes the default address (it has its area) from the address list and confirms.
        exchange.findViewById(R.id.lyt_customer_container).performClick();
        Intent pick = shadowOf(exchange).getNextStartedActivity();
        AddressSelectActivity select = Robolectric.buildActivity(AddressSelectActivity.class, pick).setup().get();
        ListView addresses = ((PullToRefreshListView) select.findViewById(R.id.activity_addressselect_pulltorefreshlistview)).getRefreshableView();
        assertTrue(HomeTestSupport.waitFor(() -> addresses.getAdapter() != null));
        assertFalse(ShopServer.cameInClear("/mserver/m/store/getMemberAddresses.do"));
        select.onBackPressed();
        shadowOf(exchange).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // What the launcher started earlier (its guide) is set aside, so the next start is the confirm's.
        while (shadowOf(exchange).getNextStartedActivity() != null) {
        }
        assertTrue(HomeTestSupport.reach(exchange.findViewById(R.id.btn_exchange_confirm)));
        exchange.findViewById(R.id.btn_exchange_confirm).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> shadowOf(exchange).peekNextStartedActivity() != null));
        Intent pay = shadowOf(exchange).getNextStartedActivity();
        assertEquals(GiftExchangePayActivity_v2.class.getName(), pay.getComponent().getClassName());
        String orderNo = pay.getStringExtra("OrderNo");
        assertTrue(orderNo.startsWith("G"));
        assertEquals(120.0, pay.getDoubleExtra("GiftTotalIntegral", 0), 0);

        // Left unpaid, the order is listed so; its pay button opens the pay screen, whose confirm pays it in points.
        GiftOrdersActivity orders = openOrders();
        assertEquals(orderNo, orders.orderAdapter.getOrders().get(0).getOrderNo());
        assertEquals("0", orders.orderAdapter.getOrders().get(0).getOrderStaus());
        orders.orderAdapter.getChildView(0, 0, true, null, orders.listView).findViewById(R.id.tv_pay_order_btn).performClick();
        GiftExchangePayActivity_v2 payScreen = Robolectric.buildActivity(GiftExchangePayActivity_v2.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        CheckBox points = payScreen.findViewById(R.id.integral);
        assertTrue(HomeTestSupport.waitFor(() -> points.getTag() != null));
        assertTrue(HomeTestSupport.reach(payScreen.findViewById(R.id.btn_exchange_confirm)));
        payScreen.findViewById(R.id.btn_exchange_confirm).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(payScreen.getString(R.string.exchange_pay_succeed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("7", openOrders().orderAdapter.getOrders().get(0).getOrderStaus());
    }

    private static GiftOrdersActivity openOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftOrdersActivity.class);
        intent.putExtra("MallCompany", "S001");
        GiftOrdersActivity orders = Robolectric.buildActivity(GiftOrdersActivity.class, intent).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> orders.orderAdapter.getGroupCount() > 0));
        return orders;
    }

    /** Taps the page's cart link ("ge:ordercart") and starts the screen it opens. */
    private static CartActivity openCart(Activity detail, WebView web) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ge:ordercart");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CartActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list row showing the gift's name, or null. */
    private static View row(Activity activity, String name) {
        return find(activity.getWindow().getDecorView(), name);
    }

    private static View find(View view, String name) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                for (int id : new int[]{R.id.item_cart_goodname, R.id.tv_gift_name}) {
                    View nameView = child.findViewById(id);
                    if (nameView != null && child.getParent() instanceof android.widget.ListView
                            && name.equals(((TextView) nameView).getText().toString())) {
                        return child;
                    }
                }
                View found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
