package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // the logo's size comes from its picture, which arrives after the row is laid out
        assertTrue(waitFor(() -> results.getChildCount() == 1
                && results.getChildAt(0).findViewById(R.id.iv_brand_logo).getHeight() > 0));
    }

    @Test
    public void leavingWhileAFloorsBrandsLoadClosesQuietly() throws InterruptedException {
        HomeTestSupport.chooseMall();
        // A slow network: each request the screen makes waits until the test lets it through.
        List<Runnable> waiting = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class);
            ActivityController<BrandActivity> screen = Robolectric.buildActivity(BrandActivity.class, intent).setup();
            BrandActivity activity = screen.get();
            // The floors come in, and the floor pages show their brands loading (1F and 2F each
            // have a brand in an activity).
            answer(waiting);
            View loading = activity.findViewById(R.id.view_pager).findViewById(R.id.progressBar);
            assertTrue(loading != null && loading.isShown());

            // The user goes back before the brands arrive.
            activity.findViewById(R.id.back_img).performClick();
            screen.pause().stop().destroy();
            answer(waiting);
            assertTrue(activity.isDestroyed());
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    /** Lets the waiting requests through, one after the other, and shows their answers. */
    private static void answer(List<Runnable> waiting) throws InterruptedException {
        List<Runnable> now = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable request : now) {
            Thread network = new Thread(request);
            network.start();
            network.join();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
