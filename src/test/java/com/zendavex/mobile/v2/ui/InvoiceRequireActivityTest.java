package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ShopServer;

/** Asking for the invoice of an order placed through the cart's checkout. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRequireActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void anEmptyTitleIsRefusedAndAFilledOneIssuesTheInvoice() throws Exception {
        String cookie = CartServerCalls.signIn();
        String page = CartServerCalls.placeOrder(cookie, "20002");
        Matcher m = Pattern.compile("订单号：(SO\\d+)").matcher(page);
        assertTrue(page, m.find());
        String orderNo = m.group(1);

        TransactionEntity order = new TransactionEntity();
        order.setCompanyNo("1001");
        order.setExchangeNo(orderNo);
        Intent intent = new Intent(GEApplication.getInstance(), InvoiceRequireActivity.class)
                .putExtra("TransactionInfo", order).putExtra("invoice_sum", "45.00");
        InvoiceRequireActivity activity = Robolectric.buildActivity(InvoiceRequireActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_left_email)).setText("xiaoming@example.com");
        idle(1100);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.invoice_type_left_title_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_left_name)).setText("张晓明");
        idle(1100);
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(HomeTestSupport.waitFor(activity::isFinishing));
        JSONObject status = new JSONObject(CartServerCalls.call("GET",
                "/api/v1/invoice/status?company_no=1001&exchange_no=" + orderNo, null, cookie));
        assertEquals("1", status.getJSONObject("data").getString("status"));
    }
}
