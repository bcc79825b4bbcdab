/*
 * Exercises the launcher's cart tab against the local ShopServer. Every test starts from a freshly
 * signed-in member whose server cart holds exactly the milk (20001) and the towel (20004). Each
 * test opens the tab through CartTestSupport and waits for rows to appear. It then acts on the
 * view tree and polls for the displayed total, a toast, a started intent or the server's cart
 * contents. Totals are compared as formatted strings, so a change in price formatting or promotion
 * rules shows up as a failed wait.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.fragment;

import static com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartTestSupport.text;
import static com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zendavex.mobile.R;
import com.zendavex.mobile.webview.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.ShopServer;

/** The cart tab of the launcher, on the member's cart kept by the stand-in shop. */
@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    private static final String MILK = "有机纯牛奶 250ml×12";
    private static final String TOWEL = "纯棉毛巾 三条装";
    /**
     * Session cookie from the latest sign-in; tests pass it to CartServerCalls to read the server
     * cart without going through the app.
     */
    private String cookie;

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Runs before each test, so every test starts with the same two lines whatever an earlier test
     * deleted or changed; fillCart empties the cart first.
     */
    @Before
    public void twoGoodsInTheCart() throws Exception {
        cookie = CartServerCalls.signIn();
        CartServerCalls.fillCart(cookie, "20001", "20004");
    }

    @Test
    public void cartTabListsTheLinesAndAQuantityChangeChangesTheTotal() {
        CartFragment cart = CartTestSupport.openCartTab();
        View root = cart.getView();
        // goodsRow searches the whole tree and returns null until a row showing that name is
        // bound, so both rows must exist before acting.
        assertTrue(waitFor(() -> CartTestSupport.goodsRow(root, MILK) != null && CartTestSupport.goodsRow(root, TOWEL) != null));
        assertEquals(View.VISIBLE, root.findViewById(R.id.llBottomMenu).getVisibility());

        View milk = CartTestSupport.goodsRow(root, MILK);
        // The add button sits inside the row's number view; one tap raises the milk's quantity
        // from 1 to 2.
        milk.findViewById(R.id.numberView).findViewById(R.id.add).performClick();
        // 59.90 × 2 + 39.90, less 10 as the 满99减10 promotion is met.
        assertTrue(waitFor(() -> "总计: ¥149.70".equals(text(root, R.id.tvTotalPrice))));
        assertEquals("2", text(milk, R.id.tvNum));
    }

    @Test
    public void theSelectedLinesTotalShowsOnOpeningAndAfterADelete() {
        CartFragment cart = CartTestSupport.openCartTab();
        View root = cart.getView();
        // Waiting for two selected lines confirms both lines start selected, which the expected
        // total below depends on.
        assertTrue(waitFor(() -> CartTestSupport.goodsRow(root, TOWEL) != null && cart.cartAdapter.getSelectedGoodsCount() == 2));
        // 59.90 + 39.90 (the milk's 满99减10 is not met by the milk alone)
        assertTrue(waitFor(() -> "总计: ¥99.80".equals(text(root, R.id.tvTotalPrice))));

        // Deleting the towel leaves only the milk selected, so the total falls from 99.80 to
        // 59.90.
        CartTestSupport.goodsRow(root, TOWEL).findViewById(R.id.tvDelete).performClick();
        assertTrue(waitFor(() -> CartTestSupport.goodsRow(root, TOWEL) == null));
        assertTrue(waitFor(() -> "总计: ¥59.90".equals(text(root, R.id.tvTotalPrice))));
    }

    @Test
    public void withNothingSelectedSettleIsRefused() {
        CartFragment cart = CartTestSupport.openCartTab();
        View root = cart.getView();
        assertTrue(waitFor(() -> CartTestSupport.goodsRow(root, TOWEL) != null && cart.cartAdapter.getSelectedGoodsCount() == 2));

        // With both lines selected, the select-all control turns them all off, which brings the
        // total to 0.00 and the pay count to 0.
        root.findViewById(R.id.ivSelectAll).performClick();
        assertTrue(waitFor(() -> "总计: ¥0.00".equals(text(root, R.id.tvTotalPrice))));
        assertEquals("去结算(0)", text(root, R.id.tvPay));

        root.findViewById(R.id.tvPay).performClick();
        // The refusal is visible only as a toast, so the test checks the latest toast text.
        assertTrue(waitFor(() -> "请选择要结算的商品".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void settlingTheSelectedLinesOfTwoMallsOpensTheCheckoutPage() {
        CartFragment cart = CartTestSupport.openCartTab();
        View root = cart.getView();
        assertTrue(waitFor(() -> CartTestSupport.goodsRow(root, TOWEL) != null && cart.cartAdapter.getSelectedGoodsCount() == 2));

        root.findViewById(R.id.tvPay).performClick();
        // Holds the matched intent outside the lambda for the url check after the wait.
        Intent[] web = new Intent[1];
        assertTrue(waitFor(() -> {
            Intent next = Shadows.shadowOf(cart.getActivity()).getNextStartedActivity();
            // Other screens may be started before the checkout page, so intents are drained until
            // one targets WebViewActivity, skipping any without a component. If none matches yet,
            // the wait polls again.
            while (next != null && (next.getComponent() == null
                    || !WebViewActivity.class.getName().equals(next.getComponent().getClassName()))) {
                next = Shadows.shadowOf(cart.getActivity()).getNextStartedActivity();
            }
            web[0] = next;
            return next != null;
        }));
        // The checkout is a web page whose address arrives in the url extra.
        assertEquals("https://go.mall.example/cart/submit3?src_from=select", web[0].getStringExtra("url"));
    }

    @Test
    public void deletingALineTakesItOutOfTheCart() throws Exception {
        CartFragment cart = CartTestSupport.openCartTab();
        View root = cart.getView();
        assertTrue(waitFor(() -> CartTestSupport.goodsRow(root, TOWEL) != null));
        View towel = CartTestSupport.goodsRow(root, TOWEL);
        assertNotNull(towel);

        towel.findViewById(R.id.tvDelete).performClick();
        assertTrue(waitFor(() -> CartTestSupport.goodsRow(root, TOWEL) == null));
        // Confirms the delete reached the server: only the milk's spec id remains in the member's
        // cart.
        assertEquals(Collections.singletonList("20001"), CartServerCalls.serverCartIds(cookie));
        // The adapter now counts one line, matching the server.
        assertEquals(1, cart.cartAdapter.getTotalGoodsCount());
    }
}
