package com.zendavex.mobile.vipright.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The points history a member's web page opens through the bridge lists the points the member's orders earned. */
@RunWith(RobolectricTestRunner.class)
public class PointHistoryActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theHistoryListsThePointsOfTheMembersOrderThisMonth() throws Exception {
        JSONObject login = CartServerCalls.login();
        String cookie = CartServerCalls.signIn();
        GEApplication.getInstance().setToken(new Gson().fromJson(login.toString(), LoginToken.class));
        // 保温杯 129.00 less 10 for the 满99减10 promotion: 119 points at mall 1001.
        CartServerCalls.fillCart(cookie, "20003");
        CartServerCalls.call("POST", "/cart/submit3?do=create_order", "", cookie);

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
        assertTrue(HomeTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1));
        assertEquals("1280", ((TextView) history.findViewById(R.id.tv_year_point)).getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView points = list.getChildAt(0).findViewById(R.id.tv_point);
        assertTrue(points.getText().toString(), points.getText().toString().contains("119"));
    }
}
