package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zendavex.mobile.service.response.entity.TransactionEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;
import server.ShopState;

/** The member's consumption list, opened from the menu, lists what the member bought. */
@RunWith(RobolectricTestRunner.class)
public class TransactionActivity_v2Test {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void anOrderOfTheMemberIsListed() throws Exception {
        signIn("13800138000");
        // An order the member placed earlier in the mall 1001.
        ShopState.Order order = new ShopState.Order();
        order.orderNo = "T" + ShopState.nextId();
        order.memberId = ShopState.userByMobile("13800138000").memberId;
        order.status = "paid";
        order.company_no = "1001";
        order.createdAt = "2026-12-10 10:00:00";
        order.total = 59.9;
        ShopState.data().orders.add(order);

        TransactionActivity_v2 screen = Robolectric.buildActivity(TransactionActivity_v2.class).setup().get();
        assertTrue(await(() -> screen.adapter.getData() != null && !screen.adapter.getData().isEmpty()));
        boolean found = false;
        for (TransactionEntity t : screen.adapter.getData()) {
            if ("中心广场店".equals(t.getCompanyName()) && Math.abs(Double.parseDouble(t.getTotalSum()) - 59.9) < 0.001) {
                found = true;
            }
        }
        assertTrue(found);
        assertEquals(false, screen.isFinishing());
    }
}
