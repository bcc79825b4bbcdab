package com.zendavex.mobile.xversion.feature.main.module.allorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.TransactionDetailActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ShopServer;

/** The member's orders, opened from the personal page: an order placed at the checkout is listed and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** The list row (a child of a RecyclerView) holding a TextView with the text, or null. */
    private static View rowWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrderPlacedAtTheCheckoutIsListedAndOpensItsDetail() throws Exception {
        JSONObject login = CartServerCalls.login();
        String cookie = "shop_session=" + login.getString("access_token");
        GEApplication.getInstance().setToken(new Gson().fromJson(login.toString(), LoginToken.class));
        CartServerCalls.fillCart(cookie, "20003");
        String page = CartServerCalls.call("POST", "/cart/submit3?do=create_order", "", cookie);
        Matcher m = Pattern.compile("订单号：(SO\\d+)").matcher(page);
        assertTrue(page, m.find());

        // 保温杯 129.00 less 10 for the 满99减10 promotion.
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(GEApplication.getInstance(), AllOrderActivity.class)).setup().get();
        View content = orders.findViewById(android.R.id.content);
        assertTrue(HomeTestSupport.waitFor(() -> rowWithText(content, "119.00") != null));

        rowWithText(content, "119.00").performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(m.group(1), ((TransactionEntity) detail.getSerializableExtra("TransactionInfo")).getExchangeNo());
    }
}
