package com.zendavex.mobile.vipright.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The points history a member's web page opens through the bridge lists the points the member's paid orders earned. */
@RunWith(RobolectricTestRunner.class)
public class PointHistoryActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void anUnpaidOrderOfThisMonthEarnsNoPointsInTheHistory() throws Exception {
        String cookie = CartServerCalls.signIn();
        // 保温杯 129.00 less 10 for the 满99减10 promotion at mall 1001, not paid.
        CartServerCalls.placeOrder(cookie, "20003");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://go.shop.example/user/card");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view_for_open);
        WebViewActivity.JsUse bridge = (WebViewActivity.JsUse) shadowOf(web).getJavascriptInterface("gejsbridge");
        bridge.jsGetIntegralConsList("{\"card_no\":\"880010000101\"}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PointHistoryActivity.class.getName(), opened.getComponent().getClassName());

        PointHistoryActivity history = Robolectric.buildActivity(PointHistoryActivity.class, opened).setup().get();
        RecyclerView list = history.findViewById(R.id.rcv_point_history);
        // This month's entries never list the order: it is not paid.
        assertFalse(HomeTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0));
    }
}
