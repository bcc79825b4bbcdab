/*
 * Checks the guide screen that the launcher's main screen opens over itself, against the local
 * ShopServer. openGuide launches the main screen, takes the GuideActivity intent it started and
 * builds the guide from it. The tests cover four cases: skipping the help pages on a first run,
 * closing at once when the first-run value is already stored, going straight to the pages with no
 * network, and copying the config's update value into preferences.
 */
package com.zendavex.mobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.login.GuideActivity;
import com.zalteren.agile.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void startServer() {
        // One server serves every test in the class.
        ShopServer.start();
    }

    private GuideActivity openGuide() {
        // Building the guide from the intent the main screen actually started gives it the same
        // extras as in the app.
        Intent guideIntent = HomeTestSupport.startedGuide(HomeTestSupport.launch().get());
        assertNotNull("the launcher screen opens the guide over itself", guideIntent);
        return Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
    }

    @Test
    public void firstRunShowsHelpPagesAndSkipRemembersTheVersion() {
        GuideActivity guide = openGuide();
        View pager = guide.findViewById(R.id.view_pager);
        // The pager becomes visible only after the guide has decided to show help pages, so it is
        // awaited.
        assertTrue(HomeTestSupport.waitFor(() -> pager.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_skip_guide).getVisibility());

        guide.findViewById(R.id.tv_skip_guide).performClick();
        assertTrue(guide.isFinishing());
        Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE. After the skip, the "Mall" preferences hold "8.189" under
        // FirstRun, while the default "" would fail the check.
        assertEquals("8.189", context.getSharedPreferences("Mall", 0).getString("FirstRun", ""));
    }

    @Test
    public void laterRunClosesWithoutHelpPages() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is in place before the guide reads it.
        context.getSharedPreferences("Mall", 0).edit().putString("FirstRun", "8.189").commit();
        GuideActivity guide = openGuide();
        // With that value already stored, the guide finishes by itself and its pager stays gone.
        assertTrue(HomeTestSupport.waitFor(guide::isFinishing));
        assertEquals(View.GONE, guide.findViewById(R.id.view_pager).getVisibility());
    }

    @Test
    public void offlineStartGoesStraightToTheHelpPages() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report offline. The guide then shows the network
        // toast and the pages.
        shadowOf(cm).setActiveNetworkInfo(null);
        GuideActivity guide = openGuide();
        View pager = guide.findViewById(R.id.view_pager);
        assertTrue(HomeTestSupport.waitFor(() -> pager.getVisibility() == View.VISIBLE));
        assertEquals(context.getString(R.string.tips_network_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeInfoMarkerKeepsTheConfigsUpdateValue() {
        GuideActivity first = openGuide();
        // The first guide loads the config; its update value is needed below.
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getConfig() != null));
        first.finish();
        GuideActivity second = openGuide();
        Context context = RuntimeEnvironment.getApplication();
        String update = GEApplication.getInstance().getConfig().getUpdate_companiesInfo();
        // The second guide must copy the config's update value into the named preference; the wait
        // allows for that work running asynchronously.
        assertTrue(HomeTestSupport.waitFor(() -> update.equals(SharedPreferencesUtils.getString(context,
                "PREF_homepage_config", "MAP_homepage_module_store_update_info", ""))));
        second.finish();
    }
}
