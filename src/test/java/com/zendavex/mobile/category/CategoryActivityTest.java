/*
 * Opens the category screen against the server and checks what it builds from the server's data:
 * two first-level rows, a single tab named after the selected row that changes when the second row
 * is clicked, and a third-level list whose row opens a goods page. Every check polls with waitFor
 * because the lists fill only after the server answers.
 */
package com.zendavex.mobile.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void browseTheServersCategoriesAndSwitchToTheSecond() {
        // The home page's category button opens the screen with a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView level1 = activity.findViewById(R.id.rcv_category);
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        // Item count and laid-out child count are waited on separately, because the adapter can
        // hold both rows before the RecyclerView has bound them as children, and only children can
        // be clicked.
        assertTrue(waitFor(() -> level1.getAdapter() != null && level1.getAdapter().getItemCount() == 2));
        assertTrue(waitFor(() -> tabs.getTabCount() == 1));
        // With the first row selected, the single tab carries that row's title.
        assertEquals("乳品粮油", String.valueOf(tabs.getTabAt(0).getText()));

        assertTrue(waitFor(() -> level1.getChildCount() == 2));
        // Clicking the second row's text must swap the tab's title for the second row's.
        level1.getChildAt(1).findViewById(R.id.tv_category).performClick();
        assertTrue(waitFor(() -> "日用百货".equals(String.valueOf(tabs.getTabAt(0).getText()))));
    }

    @Test
    public void aLevel3CategoryOpensThePageOfItsGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        RecyclerView[] level3 = new RecyclerView[1];
        // The one-element array lets the lambda keep the looked-up list, since a lambda captures
        // only effectively final locals; the id is looked up on each poll because the list may not
        // exist yet.
        assertTrue(waitFor(() -> (level3[0] = activity.findViewById(R.id.rcv_goods)) != null && level3[0].getChildCount() == 2));
        level3[0].getChildAt(0).performClick(); // 牛奶
        // The click's started intent carries the goods page address in its url extra; the page is
        // fetched straight from the server by its path and must list the two goods but not the
        // third.
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        String page = CartServerCalls.call("GET", new URL(url).getFile(), null, null);
        assertTrue(page, page.contains("有机纯牛奶 250ml×12") && page.contains("东北大米 5kg") && !page.contains("保温杯"));
    }
}
