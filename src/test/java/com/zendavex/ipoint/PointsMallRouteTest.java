/*
 * Drives the launched home screen: it waits for the footer's five tabs, opens the fourth, which
 * shows the empty cart, then taps its go-shopping button and waits for the home list to show and
 * the button to hide.
 */
package com.zendavex.ipoint;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * The points-mall route as the launcher runs it: MenuUtil.openPointsFragment's broadcast brings
 * the home tab (the launcher hosts no points fragment).
 */
@RunWith(RobolectricTestRunner.class)
public class PointsMallRouteTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theEmptyCartsGoShoppingBringsTheHomeTab() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        // The footer's cells may not be there yet, so the test waits for all five before indexing;
        // index 3 is the fourth tab.
        assertTrue(waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(3).performClick();
        // The null check comes first because the empty-cart view may not exist yet when waitFor
        // polls.
        assertTrue(waitFor(() -> main.findViewById(R.id.llCartEmpty) != null && main.findViewById(R.id.llCartEmpty).isShown()));

        main.findViewById(R.id.btGoShopping).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.rcvHome) != null && main.findViewById(R.id.rcvHome).isShown() && !main.findViewById(R.id.btGoShopping).isShown()));
    }
}
