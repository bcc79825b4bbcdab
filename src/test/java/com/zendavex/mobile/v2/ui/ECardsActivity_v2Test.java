/*
 * Drives the e-card flow against the local shop server. It seeds a paid order for the signed-in
 * member straight into the server state, opens the e-card page and follows the card's transaction
 * link into the transaction list. There it finds the seeded order's row by its number and opens
 * that order's detail. Each screen is built from the intent the previous screen started, as
 * captured by Robolectric's shadow, so the steps only work in this order. The last checks tie the
 * detail's first goods line back to the seeded cart line.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.response.entity.TransactionDetailCommodity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;

/** From the e-card page, the card's transactions, and one transaction's detail with its goods. */
@RunWith(RobolectricTestRunner.class)
public class ECardsActivity_v2Test {

    /**
     * Runs once before any test in the class, so the server answers before sign-in or any activity
     * makes a request.
     */
    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aCardsTransactionOpensItsDetail() throws Exception {
        // The mall choice and sign-in come before the activities are built, since those screens
        // load data for the signed-in member.
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // An order the member placed earlier in the mall 1001 of the card 880010000101: 2 of goods 20001.
        ShopState.Order order = new ShopState.Order();
        // The number comes from nextId, so it differs from every other order and the row search
        // below can match only this order.
        order.orderNo = "T" + ShopState.nextId();
        order.memberId = ShopState.userByMobile(PersonalTestSupport.MOBILE).memberId;
        order.status = "paid";
        order.company_no = "1001";
        order.createdAt = "2026-12-11 09:30:00";
        order.total = 119.8;
        ShopState.CartLine line = new ShopState.CartLine();
        line.memberId = order.memberId;
        line.goodsId = "20001";
        line.company_no = "1001";
        line.qty = 2;
        order.lines.add(line);
        // The order goes into the server's data directly, with no request, and the transaction
        // list later reads it from there.
        ShopState.data().orders.add(order);

        // Opened as the profile tab opens it, with no extras.
        ECardsActivity_v2 cards = Robolectric.buildActivity(ECardsActivity_v2.class,
                new Intent(RuntimeEnvironment.getApplication(), ECardsActivity_v2.class)).setup().get();
        View pager = cards.findViewById(R.id.vp_ecards);
        // Polls because the pager fills its card views only after an asynchronous load, and the
        // transaction link is missing until then.
        assertTrue(HomeTestSupport.waitFor(() -> pager.findViewById(R.id.lyt_card_trancaction) != null));
        pager.findViewById(R.id.lyt_card_trancaction).performClick();
        // The click does not open the next screen; the shadow hands back the intent it started,
        // and that intent is checked and then reused.
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(TransactionActivity_v2.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the list gets whatever extras the e-card page put in.
        TransactionActivity_v2 list = Robolectric.buildActivity(TransactionActivity_v2.class, next).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> list.recyclerView.getChildCount() > 0));
        // Stays -1 if no row carries the order number; the loop keeps the last matching index.
        int position = -1;
        for (int i = 0; i < list.adapter.getData().size(); i++) {
            if (order.orderNo.equals(list.adapter.getData().get(i).getExchangeNo())) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // A row off screen has no view holder, so the list is scrolled to it before the holder is
        // looked up.
        list.recyclerView.scrollToPosition(position);
        // A final copy, because the lambda below cannot capture the reassigned loop result.
        final int row = position;
        assertTrue(HomeTestSupport.waitFor(() -> list.recyclerView.findViewHolderForAdapterPosition(row) != null));
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.parent_root).performClick();

        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, detailIntent).setup().get();
        // The adapter's data can be null before the detail loads, so both null and empty are
        // treated as not ready.
        assertTrue(HomeTestSupport.waitFor(() -> detail.adapter.getData() != null && !detail.adapter.getData().isEmpty()));
        TransactionDetailCommodity goods = detail.adapter.getData().get(0);
        assertEquals("有机纯牛奶 250ml×12", goods.getItemName());
        // The amount comes back as text: the cart line's qty of 2 is expected as "2".
        assertEquals("2", goods.getAmount());
    }
}
