package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** A brand's counter: its activity is listed with the days it runs. */
@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theCountersActivityShowsItsDays() {
        // the screen reads the mall and the brand from its extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class)
                .putExtra("MallNo", "1001").putExtra("BrandID", "B0005");
        BrandDetailActivity screen = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_brand_outlets);
        // the header, then one row per activity
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        TextView date = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_brand_date);
        assertEquals("活动时间：2026-01-01 至 2099-12-31", date.getText().toString());
    }
}
