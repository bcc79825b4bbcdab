package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The news page (a menu's geapp://news): the news of the first page are listed, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNewsMoreTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theNewsAreListed() {
        // MenuUtil opens the page with a plain intent
        ActivityNewsMore page = Robolectric.buildActivity(ActivityNewsMore.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityNewsMore.class)).setup().get();
        RecyclerView rows = page.findViewById(R.id.news_recycler_view);
        assertTrue(waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.findViewHolderForAdapterPosition(0) != null));
        TextView title = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tx_news_title);
        assertEquals("中心广场店会员日全场积分翻倍", title.getText().toString());
    }
}
