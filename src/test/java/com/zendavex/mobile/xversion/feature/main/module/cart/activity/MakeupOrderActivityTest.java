/*
 * Checks the promotion make-up page against the local ShopServer. The member is signed in and the
 * server cart is reset to hold only goods 20001. The page is then opened through its startMe
 * helper for promotion P001 and built from the intent that helper recorded. Adding 东北大米 5kg from
 * the list must turn the memo from the remaining amount to met, show two selected goods, and leave
 * the server cart holding 20001 then 20002.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ShopServer;

/** The make-up page of the 满99减10 promotion: its goods, and adding one to the cart. */
@RunWith(RobolectricTestRunner.class)
public class MakeupOrderActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void listsThePromotionsGoodsAndAddsOneToTheCart() throws Exception {
        String cookie = CartServerCalls.signIn();
        CartServerCalls.fillCart(cookie, "20001");
        // A bare Activity serves only as the context startMe starts from, so the intent it records
        // can be read back.
        Activity cart = Robolectric.buildActivity(Activity.class).setup().get();
        MakeupOrderActivity.startMe(cart, "P001");
        Intent started = shadowOf(cart).getNextStartedActivity();
        MakeupOrderActivity page = Robolectric.buildActivity(MakeupOrderActivity.class, started).setup().get();

        RecyclerView goods = page.findViewById(R.id.rcvGoods);
        TextView memo = page.findViewById(R.id.tvMemo);
        // Both the list and the memo fill in after setup, so this polls until at least three goods
        // are bound and the memo has text.
        assertTrue(HomeTestSupport.waitFor(() -> goods.getAdapter().getItemCount() >= 3 && memo.getText().length() > 0));
        assertEquals("再买¥39.10可享受【满99减10】", memo.getText().toString());

        // The goods are listed by sales, fewest first; 东北大米 is one of them.
        View rice = null;
        // Only attached child rows are searched, so the rice row must be among those laid out; if
        // several rows matched, the last one would be used.
        for (int i = 0; i < goods.getChildCount(); i++) {
            View row = goods.getChildAt(i);
            TextView name = row.findViewById(R.id.tvGoodsName);
            if (name != null && "东北大米 5kg".equals(name.getText().toString())) {
                rice = row;
            }
        }
        assertTrue(rice != null);
        rice.findViewById(R.id.ivCart).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> "已满足【满99减10】".equals(memo.getText().toString())));
        assertEquals("已选商品2件", ((TextView) page.findViewById(R.id.tvSelectedGoods)).getText().toString());
        // Reads the server cart directly, so this proves the add reached the server and not only
        // the page; the order follows the server's JSON.
        assertEquals(Arrays.asList("20001", "20002"), CartServerCalls.serverCartIds(cookie));
    }
}
