package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.xversion.widget.ImageTabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void theChosenMallsFloorsBecomeTabs() {
        HomeTestSupport.chooseMall();
        // The mall menu opens the brand guide with a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class);
        BrandActivity activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        ImageTabLayout floors = activity.findViewById(R.id.tl_floor_guide_brand_category);
        assertTrue(waitFor(() -> floors.getTabCount() == 2));
        assertEquals("1F", floors.getTabData().get(0).getName());
        assertEquals("2F", floors.getTabData().get(1).getName());
        assertTrue(waitFor(() -> ((TextView) activity.findViewById(R.id.tv_mall_name)).getText().length() > 0));
    }

    @Test
    public void searchingABrandByItsChineseNameListsIt() {
        HomeTestSupport.chooseMall();
        // The brand guide's search opens the screen with a plain intent.
        BrandSearchActivity search = Robolectric.buildActivity(BrandSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrandSearchActivity.class)).setup().get();
        EditText key = search.findViewById(R.id.et_brand_key);
        key.setText("耐克");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> results.getAdapter().getItemCount() == 1));
    }
}
