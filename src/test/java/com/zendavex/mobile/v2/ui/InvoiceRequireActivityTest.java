/*
 * Places an order through CartServerCalls, signed in with a cookie, then opens
 * InvoiceRequireActivity for it with a TransactionEntity built from that order number. After
 * submitting, each test asks the server over the same cookie whether the request took effect. For
 * a personal title it checks the invoice status; for a company title it checks the company search.
 * Every submit follows idle(1100), which moves the main looper's clock forward so delayed work
 * posted to it has run. Fields further down are brought into view with reach before they are typed
 * into or clicked.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.home.HomeTestSupport.reach;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import java.net.URLEncoder;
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

    /**
     * Advances Robolectric's paused main looper by the given time, running each task that falls
     * due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An order placed through the cart's checkout: its number. */
    private static String placedOrder(String cookie) throws Exception {
        String page = CartServerCalls.placeOrder(cookie, "20002");
        // Matches 订单号： followed by SO and digits, so a page reading 订单号：SO1234 gives SO1234 from
        // group 1.
        Matcher m = Pattern.compile("订单号：(SO\\d+)").matcher(page);
        // The page itself is the failure message, so a missing number shows what came back.
        assertTrue(page, m.find());
        return m.group(1);
    }

    private static InvoiceRequireActivity open(String orderNo) {
        // Only company number 1001 and the exchange number are set, and invoice_sum 45.00 is
        // passed alongside as a string.
        TransactionEntity order = new TransactionEntity();
        order.setCompanyNo("1001");
        order.setExchangeNo(orderNo);
        Intent intent = new Intent(GEApplication.getInstance(), InvoiceRequireActivity.class)
                .putExtra("TransactionInfo", order).putExtra("invoice_sum", "45.00");
        return Robolectric.buildActivity(InvoiceRequireActivity.class, intent).setup().get();
    }

    @Test
    public void anEmptyTitleIsRefusedAndAFilledOneIssuesTheInvoice() throws Exception {
        String cookie = CartServerCalls.signIn();
        String orderNo = placedOrder(cookie);
        InvoiceRequireActivity activity = open(orderNo);

        ((EditText) activity.findViewById(R.id.et_left_email)).setText("xiaoming@example.com");
        // An email alone, with no title, must bring up the title hint toast and leave the screen
        // open.
        idle(1100);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(activity.getString(R.string.invoice_type_left_title_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_left_name)).setText("张晓明");
        idle(1100);
        activity.findViewById(R.id.btn_submit).performClick();
        // Finishing is the sign the invoice was accepted, and status 1 from the server confirms it
        // for company 1001 and this order.
        assertTrue(HomeTestSupport.waitFor(activity::isFinishing));
        JSONObject status = new JSONObject(CartServerCalls.call("GET",
                "/api/v1/invoice/status?company_no=1001&exchange_no=" + orderNo, null, cookie));
        assertEquals("1", status.getJSONObject("data").getString("status"));
    }

    @Test
    public void aCompanyInvoiceIsFilledInBelowTheFoldOfASmallScreen() throws Exception {
        String cookie = CartServerCalls.signIn();
        InvoiceRequireActivity activity = open(placedOrder(cookie));

        View companyCard = activity.findViewById(R.id.ryt_invoice_type_right);
        assertTrue(reach(companyCard));
        // The company card must be reached and clicked first, so the company name and tax id
        // fields are the ones filled.
        companyCard.performClick();
        EditText company = activity.findViewById(R.id.et_company_name);
        EditText tin = activity.findViewById(R.id.et_company_tin);
        EditText email = activity.findViewById(R.id.et_left_email);
        assertTrue(reach(company));
        company.setText("青岚织造有限公司");
        assertTrue(reach(tin));
        tin.setText("91330106MA2H3Q7X5K");
        assertTrue(reach(email));
        email.setText("caiwu@qinglan.example");
        idle(1100);
        View submit = activity.findViewById(R.id.btn_submit);
        assertTrue(reach(submit));
        submit.performClick();
        assertTrue(HomeTestSupport.waitFor(activity::isFinishing));
        // The company now comes back from the invoice title search with the tax id it was issued with.
        JSONObject found = new JSONObject(CartServerCalls.call("GET",
                "/api/v1/invoice/companys?keyword=" + URLEncoder.encode("青岚织造", "UTF-8"), null, cookie));
        // Only the first search result is checked, so the issued company must come first.
        JSONObject first = found.getJSONObject("data").getJSONArray("results").getJSONObject(0);
        assertEquals("青岚织造有限公司", first.getString("name"));
        assertEquals("91330106MA2H3Q7X5K", first.getString("taxId"));
    }
}
