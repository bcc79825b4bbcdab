/*
 * Checks that a coupon the member holds is listed on a card's e-ticket screen and that tapping it
 * starts the detail screen with that coupon's verify number. If the shared server state already
 * has an unused coupon for the member it is reused; otherwise one is seeded, and the list row is
 * then matched by the coupon's code.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.CouponEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;

/** The e-tickets of a member card, opened from the e-card page, and one ticket's detail. */
@RunWith(RobolectricTestRunner.class)
public class ETicketActivity_v3Test {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aTakenCouponIsListedAndOpensItsDetail() throws Exception {
        // Signs in the member whose coupon is looked up below; the list loads for that account.
        signIn("13900139000");
        // The member took the shop-wide coupon earlier (as the coupon centre does).
        String memberId = ShopState.userByMobile("13900139000").memberId;
        // The server state is shared by every test that runs against it, so an unused coupon may
        // already exist; the loop keeps the last one found.
        ShopState.CouponTaken taken = null;
        for (ShopState.CouponTaken t : ShopState.data().couponsTaken) {
            if (t.memberId.equals(memberId) && !t.used) {
                taken = t;
            }
        }
        // Only when none exists is coupon C002 given to the member, with a code from nextId so no
        // other coupon shares it.
        if (taken == null) {
            taken = new ShopState.CouponTaken();
            taken.couponId = "C002";
            taken.memberId = memberId;
            taken.code = "CP" + ShopState.nextId();
            ShopState.data().couponsTaken.add(taken);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ETicketActivity_v3.class);
        intent.putExtra("CardNo", "880010000201");
        // CardName carries the card number as well, the same value as CardNo.
        intent.putExtra("CardName", "880010000201");
        ETicketActivity_v3 screen = Robolectric.buildActivity(ETicketActivity_v3.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_etickets);
        // The list fills asynchronously, so this waits for at least one row.
        assertTrue(await(() -> list.getAdapter().getCount() > 0));

        String code = taken.code;
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's item is a CouponEntity, and its verify number is the code the coupon was
            // taken with.
            if (code.equals(((CouponEntity) list.getAdapter().getItem(i)).getVerifyNo())) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ETicketDetail_v3.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the coupon's code under the ETicketVerifyNo extra.
        assertEquals(code, detail.getStringExtra("ETicketVerifyNo"));
    }
}
