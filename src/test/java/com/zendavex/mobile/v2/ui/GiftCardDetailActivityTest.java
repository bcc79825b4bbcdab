/*
 * Checks that a till payment lowers the balance shown on the gift card's detail page. The test
 * reads the card's balance from the server state, waits for the page to show it, and charges the
 * card twice through the till endpoint, where the second charge is too large and refused. A fresh
 * detail page must then show the balance lower by exactly the accepted charge.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ShopServer;
import server.ShopState;

/** A card paid with at the mall's till shows the lower balance on its detail page. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardDetailActivityTest {
    /**
     * A seeded gift card that the signed-in member can open; its balance is read from the server
     * state below.
     */
    static final String CARD_NO = "GC00010001";

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** The till scans the code the card shows and charges it. */
    static String payAtTill(String code, String amount) throws Exception {
        // Connects without a proxy, so the request goes straight to the local server.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/till/giftcard/pay").openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The form body is built by plain concatenation; the card code and the amount are sent
            // as given.
            out.write(("code=" + code + "&amount=" + amount).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            // Returns the raw response body; callers look in it for a status word.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Opens the detail page for the fixed card number; each call builds a new activity that loads
     * the card afresh.
     */
    static GiftCardDetailActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCardDetailActivity.class);
        intent.putExtra("GiftCardNo", CARD_NO);
        return Robolectric.buildActivity(GiftCardDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theBalanceFallsByWhatWasPaid() throws Exception {
        signIn("13800138000");
        // Stays 0 if the card number is not found in the server state.
        double before = 0;
        for (ShopState.GiftCard c : ShopState.data().giftCards) {
            if (c.cardNo.equals(CARD_NO)) {
                before = c.balance;
            }
        }
        // Formatted to two decimals to match the page; for example, a balance of 200 is expected
        // as "200.00".
        String shown = String.format("%.2f", before);
        GiftCardDetailActivity first = openDetail();
        TextView sum = first.findViewById(R.id.tv_card_sum_top);
        assertTrue(await(() -> shown.contentEquals(sum.getText())));
        assertTrue(HomeTestSupport.reach(first.findViewById(R.id.lyt_gift_card_use_info)));
        assertTrue(HomeTestSupport.reach(first.findViewById(R.id.tv_card_send)));

        // The scanned code is the card number, a pipe and the shown balance; the till charges 30
        // against it.
        assertTrue(payAtTill(CARD_NO + "|" + shown, "30").contains("SUCCESS"));
        // An amount far above the balance is refused, so the only change left to check is the
        // accepted 30.
        assertTrue(payAtTill(CARD_NO, "100000").contains("BALANCE_NOT_ENOUGH"));

        // For example, 200.00 before becomes 170.00 after the charge.
        String after = String.format("%.2f", before - 30);
        // A new page is opened so the balance is fetched again instead of read from the first
        // page.
        GiftCardDetailActivity second = openDetail();
        TextView sumAfter = second.findViewById(R.id.tv_card_sum_top);
        assertTrue(await(() -> after.contentEquals(sumAfter.getText())));
        // Repeats the wait's check with assertEquals, which reports both values if they differ.
        assertEquals(after, sumAfter.getText().toString());
    }
}
