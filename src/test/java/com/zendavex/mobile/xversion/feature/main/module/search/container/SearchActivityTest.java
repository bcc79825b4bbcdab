package com.zendavex.mobile.xversion.feature.main.module.search.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.GoodsDetailActivity;
import com.zendavex.mobile.home.HomeTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void searchAWordAndOpenAResult() {
        // The category and home pages open the search with a plain intent, a mall chosen by then
        // (the search asks nothing without one).
        HomeTestSupport.chooseMall();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText word = activity.findViewById(R.id.et_search);
        assertTrue(waitFor(() -> word != null && word.isShown()));
        word.setText("牛奶");
        activity.findViewById(R.id.tv_search).performClick();

        assertTrue(waitFor(() -> activity.findViewById(R.id.rv_search_result_goods_grid) != null));
        RecyclerView results = activity.findViewById(R.id.rv_search_result_goods_grid);
        assertTrue(waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1));
        assertTrue(waitFor(() -> results.getChildCount() == 1));
        results.getChildAt(0).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        while (opened != null && !GoodsDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals("20001", opened.getStringExtra("goodsId"));
    }
}
