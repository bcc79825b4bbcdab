package com.zendavex.mobile.xversion.feature.main.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.framework.util.PreferencesHelper;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.login.GuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import server.ShopServer;

/** The store pickers: a city and a mall tapped make that mall the app's current one. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivitiesTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** Runs the splash the launcher opened until it has kept the server's store modules. */
    private static void runGuide(Intent guide) {
        Robolectric.buildActivity(GuideActivity.class, guide).setup();
        assertTrue(HomeTestSupport.waitFor(() -> !DistanceCalculator.INSTANCE.getCityStoreList("1").isEmpty()));
    }

    /** The intents started so far, by screen class name. */
    private static Map<String, Intent> started(Activity activity) {
        Map<String, Intent> screens = new HashMap<>();
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            screens.put(next.getComponent().getClassName(), next);
        }
        return screens;
    }

    /** Taps the city at cityIndex, then the store at storeIndex of its list. */
    private static void pick(Activity picker, int cityIndex, int storeIndex, String storeName) {
        RecyclerView regions = picker.findViewById(R.id.rv_location_region);
        RecyclerView stores = picker.findViewById(R.id.rv_location_info);
        regions.measure(0, 0);
        regions.layout(0, 0, 1080, 1920);
        regions.getChildAt(cityIndex).performClick();
        stores.measure(0, 0);
        stores.layout(0, 0, 1080, 1920);
        ViewGroup row = (ViewGroup) stores.getChildAt(storeIndex);
        assertEquals(storeName, ((TextView) row.findViewById(R.id.tv_location_info_item_name)).getText().toString());
        row.findViewById(R.id.cl_location_info_item_container).performClick();
        assertTrue(picker.isFinishing());
    }

    /** Starts the app for the first time and runs its splash; gives the picker intent it started. */
    private static Intent firstStartsPicker() {
        // Each test gets a new app, but the app's preferences helper still holds the file of an
        // earlier test of this class, with the mall it kept; a first install has none.
        PreferencesHelper.getInstance().clear();
        ActivityController<MainHomeActivity_v2> main =
                Robolectric.buildActivity(MainHomeActivity_v2.class, HomeTestSupport.launcherIntent()).setup();
        Map<String, Intent> screens = started(main.get());
        Intent opened = screens.get(LocationDialogActivity.class.getName());
        assertNotNull("a first start opens the picker", opened);
        runGuide(screens.get(GuideActivity.class.getName()));
        return opened;
    }

    @Test
    public void theFirstStartsPickerMakesTheTappedMallCurrentAndKeepsIt() {
        LocationDialogActivity picker = Robolectric.buildActivity(LocationDialogActivity.class, firstStartsPicker()).setup().get();
        pick(picker, 1, 0, "滨海店"); // 海滨市
        assertEquals("2001", GEApplication.getInstance().getMallInfo().getCompany_no());
        assertEquals("海滨市", GEApplication.getInstance().getMallInfo().getCity());

        // The next start finds the mall kept and opens the splash but no picker.
        started(picker);
        MainHomeActivity_v2 again = Robolectric.buildActivity(MainHomeActivity_v2.class, HomeTestSupport.launcherIntent()).setup().get();
        Map<String, Intent> screens = started(again);
        assertTrue(screens.containsKey(GuideActivity.class.getName()));
        assertFalse(screens.containsKey(LocationDialogActivity.class.getName()));
    }

    @Test
    public void aTurnedPickerShowsOneListAndStillMakesTheTappedMallCurrent() {
        ActivityController<LocationDialogActivity> picker =
                Robolectric.buildActivity(LocationDialogActivity.class, firstStartsPicker()).setup();
        // Turning the device makes the picker again, with the list the system kept.
        picker.recreate();
        assertEquals(1, ((ViewGroup) picker.get().findViewById(R.id.frag)).getChildCount());
        pick(picker.get(), 1, 0, "滨海店"); // 海滨市
        assertEquals("2001", GEApplication.getInstance().getMallInfo().getCompany_no());
    }

    @Test
    public void theMallTabsPickerSwitchesTheMallTheTabShows() {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        runGuide(HomeTestSupport.startedGuide(main));
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        cells.getChildAt(1).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> main.findViewById(R.id.tv_company_mall_name) != null
                && main.findViewById(R.id.tv_company_mall_name).isShown()));
        main.findViewById(R.id.tv_company_mall_name).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), opened.getComponent().getClassName());

        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, opened).setup().get();
        pick(picker, 0, 1, "东城店"); // 示例市
        assertEquals("1002", GEApplication.getInstance().getMallInfo().getCompany_no());
        assertTrue(HomeTestSupport.waitFor(() -> {
            TextView name = main.findViewById(R.id.tv_company_mall_name);
            return name != null && "东城店".contentEquals(name.getText());
        }));
    }
}
