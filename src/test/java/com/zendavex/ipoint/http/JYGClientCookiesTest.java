/*
 * Signs in to the test shop server and fills the member's cart there. It then adds one item twice
 * from a goods detail screen and checks both the stored cookie string and the server's cart for
 * that session.
 */
package com.zendavex.ipoint.http;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zendavex.ipoint.util.AppConfig;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.ShopServer;

/** The shared shop client keeps the cookies the shop sets and sends them with its next requests. */
@RunWith(RobolectricTestRunner.class)
public class JYGClientCookiesTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aSetCookieIsKeptBesideTheSessionAndTheNextAddStaysTheMembers() throws Exception {
        String session = CartServerCalls.signIn();
        CartServerCalls.fillCart(session);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", "20003");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TextView cartNum = detail.findViewById(R.id.tv_cart_num);
        // The badge must read 0 before the first add, so the counts 1 and 2 below come from these
        // adds alone.
        assertTrue(waitFor(() -> "0".equals(cartNum.getText().toString())));

        // each add answers with the cart_qty cookie; the second add must still carry the session
        for (String count : new String[]{"1", "2"}) {
            detail.findViewById(R.id.tv_add_to_cart).performClick();
            // Each add opens a popup window, and its confirm button, reached through the
            // application shadow's latest popup, sends the add.
            shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_confirm).performClick();
            assertTrue(waitFor(() -> count.equals(cartNum.getText().toString())));
        }
        // The stored cookie is the session followed by the last cart_qty, joined by a semicolon
        // and a space, so the value 2 replaced 1 rather than both being kept.
        assertEquals(session + "; cart_qty=2", SPUtil.getStringContentPreferences(detail, AppConfig.COOKIE));
        // After two adds of goods 20003, the server holds exactly that one id for the session.
        assertEquals(Collections.singletonList("20003"), CartServerCalls.serverCartIds(session));
    }
}
