/*
 * Checks the member's consumption list screen against orders put straight into ShopState. The
 * first test adds one paid order and finds it in the adapter by its mall name and total. The
 * second adds 25 orders, rates the newest through ZendavexApiService, opens the evaluation list,
 * and drags the list up past its end to load the next page, which must bring in the oldest order.
 * listed looks an order number up in the adapter's data.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.collection.ArrayMap;

import com.zendavex.mobile.R;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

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
        // The order goes straight into ShopState with a fresh id, so the screen loads it from the
        // server without any purchase flow.
        order.orderNo = "T" + ShopState.nextId();
        order.memberId = ShopState.userByMobile("13800138000").memberId;
        order.status = "paid";
        order.company_no = "1001";
        order.createdAt = "2026-12-10 10:00:00";
        order.total = 59.9;
        ShopState.data().orders.add(order);

        TransactionActivity_v2 screen = Robolectric.buildActivity(TransactionActivity_v2.class).setup().get();
        // The adapter's data is null until the first load, so both conditions are polled.
        assertTrue(await(() -> screen.adapter.getData() != null && !screen.adapter.getData().isEmpty()));
        boolean found = false;
        for (TransactionEntity t : screen.adapter.getData()) {
            // The total comes back as text; parsing it and allowing 0.001 keeps the match
            // independent of how 59.9 is written.
            if ("中心广场店".equals(t.getCompanyName()) && Math.abs(Double.parseDouble(t.getTotalSum()) - 59.9) < 0.001) {
                found = true;
            }
        }
        assertTrue(found);
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void theEvaluationListLoadsItsNextPageAfterAPageWithARatedOrder() throws Exception {
        LoginToken token = signIn("13800138000");
        // 25 orders the member placed earlier in the mall 1001: a full first page and 5 more.
        String memberId = ShopState.userByMobile("13800138000").memberId;
        List<String> orderNos = new ArrayList<>();
        // Days 1 to 25 give totals 21 to 45; orderNos index 0 holds the oldest order and index 24
        // the newest.
        for (int day = 1; day <= 25; day++) {
            ShopState.Order order = new ShopState.Order();
            order.orderNo = "T" + ShopState.nextId();
            order.memberId = memberId;
            order.status = "paid";
            order.company_no = "1001";
            order.createdAt = String.format("2026-11-%02d 10:00:00", day);
            order.total = 20 + day;
            ShopState.data().orders.add(order);
            orderNos.add(order.orderNo);
        }
        // The member rated the newest one, as the evaluate page sends it.
        List<NameValuePair> rating = new ArrayList<>();
        // Sends the same fields the evaluate page sends, for the newest order, with an empty
        // ArrayMap as the last argument.
        rating.add(new BasicNameValuePair("exchange_no", orderNos.get(24)));
        rating.add(new BasicNameValuePair("company_no", "1001"));
        rating.add(new BasicNameValuePair("total", "5"));
        rating.add(new BasicNameValuePair("service", "5"));
        rating.add(new BasicNameValuePair("contents", "服务很好"));
        rating.add(new BasicNameValuePair("anonymous", "0"));
        ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .sendServiceEvaluate(token.getToken_type(), token.getAccess_token(), rating, new ArrayMap<>());

        // 消费评价, as the menu opens it: the first page lists the 19 orders not yet rated.
        TransactionActivity_v2 list = Robolectric.buildActivity(TransactionActivity_v2.class,
                new Intent(RuntimeEnvironment.getApplication(), TransactionActivity_v2.class).putExtra("ConsumePageType", 1)).setup().get();
        // The second newest order must appear, and once it has, the rated newest one must not be
        // listed.
        assertTrue(await(() -> listed(list, orderNos.get(23))));
        assertFalse(listed(list, orderNos.get(24)));

        // the user pulls the list up for the next page
        View refresh = list.findViewById(R.id.prv_recycler_view);
        // at the end of the list
        list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
        // Exact 1080 by 1920 specs and a layout give the refresh view a size, so it can handle the
        // drag below.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        long t = SystemClock.uptimeMillis();
        // Every event shares the down time t: down at y 1800, ten moves each 120 pixels higher and
        // 10 ms apart ending at y 600, then up at t+120, a 1200-pixel pull upward.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1800, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 540, 1800 - i * 120, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 540, 600, 0));
        // The oldest order arrives only with the next page, so its appearance shows that page was
        // loaded.
        assertTrue(await(() -> listed(list, orderNos.get(0))));
    }

    /** Whether the list holds the order. */
    private static boolean listed(TransactionActivity_v2 list, String orderNo) {
        // Null data, before the first load, counts as not listed; orders are matched by exchange
        // number.
        if (list.adapter.getData() == null) {
            return false;
        }
        for (TransactionEntity t : list.adapter.getData()) {
            if (orderNo.equals(t.getExchangeNo())) {
                return true;
            }
        }
        return false;
    }
}
