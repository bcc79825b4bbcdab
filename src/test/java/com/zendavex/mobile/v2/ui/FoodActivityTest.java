/*
 * Opens the food list the way a menu link does, with two restaurant ids, waits for both
 * restaurants to load, then taps the first. The tap must start the web menu screen with that
 * restaurant's page address.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.webview.WebMenuType3Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The food menu entry lists the restaurants its link names and opens one's page. */
@RunWith(RobolectricTestRunner.class)
public class FoodActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theMenuLinksRestaurantsAreListedAndOneOpensItsPage() throws Exception {
        HomeTestSupport.chooseMall();
        // as MenuUtil opens it from a menu link "...?ids=501,502"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodActivity.class);
        // The ids are one comma-separated string; with two ids the list is expected to hold
        // exactly two rows.
        intent.putExtra("FoodIds", "501,502");
        FoodActivity food = Robolectric.buildActivity(FoodActivity.class, intent).setup().get();
        // The pull-to-refresh widget wraps a plain ListView, which holds the rows and the adapter.
        ListView list = ((PullToRefreshListView) food.findViewById(R.id.plv_food_list)).getRefreshableView();
        // The adapter is null until the load ends, so it is checked before its count.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));

        // The first row is restaurant 501, whose page address is checked below.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(food).getNextStartedActivity();
        assertEquals(WebMenuType3Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://go.shop.example/food/501", page.getStringExtra("MenuUrl"));
    }
}
