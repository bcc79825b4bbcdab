/*
 * Opens the store choice screen against the test shop server and checks its toolbar: it has a
 * navigation icon, its top padding equals the status bar height, and tapping that icon finishes
 * the screen.
 */
package com.zalteren.agile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.zalteren.agile.util.ScreenUtils;
import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

/**
 * A toolbar screen configures the toolbar its layout names after the layout is set: the store
 * choice screen's toolbar gets its back icon, which ends the screen, and moves below the status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseToolbarPresenterActivityTest {

    /**
     * Starts the shop server once, before any test in the class runs.
     */
    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void backIconEndsTheScreenAndTheBarClearsTheStatusBar() {
        HomeTestSupport.chooseMall();
        LocationActivity page = Robolectric.buildActivity(LocationActivity.class).setup().get();
        Toolbar bar = page.findViewById(R.id.tb_location_bar);
        assertNotNull(bar.getNavigationIcon());
        // Requiring a height above 0 first keeps the padding check from passing with both values
        // at 0.
        assertTrue(ScreenUtils.getStatusBarHeight(page) > 0);
        assertEquals(ScreenUtils.getStatusBarHeight(page), bar.getPaddingTop());

        // The navigation button is found by type among the toolbar's direct children; if several
        // are ImageButtons, the last one found is kept.
        View back = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                back = bar.getChildAt(i);
            }
        }
        assertNotNull(back);
        back.performClick();
        assertTrue(page.isFinishing());
    }
}
