/*
 * Drives one first-install run of the app with Robolectric. It builds the main screen from the
 * launcher intent, collects the screens that start records, then builds and touches each in turn:
 * the splash, the mall picker, the footer's tabs, sign-in and a goods page. Each missed touch and
 * each screen check adds its failure text to the shared faults list instead of failing at once, so
 * one run reports every miss. A few steps assert on that list where a miss would stop the walk,
 * and the last step asserts that the list is empty.
 */
package com.zendavex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnorix.framework.util.PreferencesHelper;

import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.login.GuideActivity;
import com.zendavex.mobile.xversion.feature.main.module.location.LocationDialogActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/**
 * Walks the app by touch from its first start on a 360 x 740 dp phone: the splash, the mall picker,
 * the five tabs, sign-in from the mine tab and a goods from the home tab. Each screen's controls and texts must show with a
 * size, on the screen and uncovered, and each touch must reach its control. Pictures go to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Failure lines gathered over the whole walk, each prefixed by the screen name or saying which
     * touch missed; JUnit makes a new instance per test method, so the list starts empty.
     */
    private final List<String> faults = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        // Started once before any test in the class; the waits and settles below depend on its
        // answers coming in.
        ShopServer.start();
    }

    @Test
    public void screensWithinTwoTouchesOfTheStartShowAndTakeTheirTouches() throws Exception {
        // A first install: the app's preferences helper may still hold an earlier test's file.
        PreferencesHelper.getInstance().clear();
        // setup() runs the create, start and resume steps; the launcher start makes the main
        // screen start both the splash and the mall picker, and Robolectric records these intents
        // instead of opening the screens.
        MainHomeActivity_v2 main = Robolectric.buildActivity(MainHomeActivity_v2.class,
                HomeTestSupport.launcherIntent()).setup().get();
        Map<String, Intent> opened = new HashMap<>();
        // Drains every recorded intent into a map keyed by class name; a later intent for the same
        // screen replaces an earlier one.
        for (Intent next = shadowOf(main).getNextStartedActivity(); next != null; next = shadowOf(main).getNextStartedActivity()) {
            opened.put(next.getComponent().getClassName(), next);
        }
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                opened.get(GuideActivity.class.getName())).setup().get();
        View skip = guide.findViewById(R.id.tv_skip_guide);
        // The splash is photographed only once its skip control shows and the city-store list for
        // id "1" has entries from the server.
        assertTrue(HomeTestSupport.waitFor(() -> skip.getVisibility() == View.VISIBLE
                && !DistanceCalculator.INSTANCE.getCityStoreList("1").isEmpty()));
        check("splash", guide);
        touch(skip);
        // A skip that misses its control leaves the splash open; the message then carries the
        // faults gathered so far.
        assertTrue(String.join("\n", faults), guide.isFinishing());

        LocationDialogActivity picker = Robolectric.buildActivity(LocationDialogActivity.class,
                opened.get(LocationDialogActivity.class.getName())).setup().get();
        settle();
        check("mall-picker", picker);
        // Touches the first region row, then settles so the info list can fill before its first
        // row's container is touched; that pick must close the picker.
        touch(((RecyclerView) picker.findViewById(R.id.rv_location_region)).getChildAt(0));
        settle();
        touch(((RecyclerView) picker.findViewById(R.id.rv_location_info)).getChildAt(0)
                .findViewById(R.id.cl_location_info_item_container));
        assertTrue(String.join("\n", faults), picker.isFinishing());

        // Gives the main screen window focus directly; a dialog with a negative button may then
        // appear, and it is touched only if it shows within the wait.
        main.onWindowFocusChanged(true);
        View later = main.findViewById(R.id.btn_dialog_negative);
        if (HomeTestSupport.waitFor(later::isShown)) {
            touch(later);
        }
        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.footer)).getChildAt(0);
        assertTrue(HomeTestSupport.waitFor(() -> cells.getChildCount() == 5));
        // Walks the five footer cells from the last to the first, so the first tab is the one left
        // open for the goods search below; cell 4 carries the sign-in button that is opened from
        // it.
        for (int i = cells.getChildCount() - 1; i >= 0; i--) {
            touch(cells.getChildAt(i));
            settle();
            check("tab" + i, main);
            if (i == 4) {
                check("sign-in", open(main, main.findViewById(R.id.btn_login_name)));
            }
        }
        // The goods title is searched in the whole window tree because it sits in the tab's list
        // under no known id; the search repeats until the list has loaded it.
        View goods = main.getWindow().getDecorView();
        assertTrue(HomeTestSupport.waitFor(() -> shown(goods, "有机纯牛奶 250ml×12") != null));
        check("goods", open(main, shown(goods, "有机纯牛奶 250ml×12")));
        // Comparing with an empty string puts every gathered fault into the failure message.
        assertEquals("", String.join("\n", faults));
    }

    /**
     * Saves a picture under the name, then records each fault ScreenCheck finds in the window tree
     * with the name in front, for example "tab2: ...".
     */
    private void check(String name, Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        ScreenCheck.shot(name, root);
        for (String fault : ScreenCheck.faults(root)) {
            faults.add(name + ": " + fault);
        }
    }

    /**
     * A missed touch is recorded, not thrown, so the walk goes on; the main looper is then idled
     * so anything the touch posted runs before the next step.
     */
    private void touch(View control) {
        if (!ScreenCheck.tap(control)) {
            faults.add("a touch misses " + ScreenCheck.name(control));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the control and starts the screen it opens, as Android does. */
    private Activity open(Activity from, View control) throws Exception {
        // Clears earlier starts so that the intent read after the touch is the one this control
        // caused.
        shadowOf(from.getApplication()).clearNextStartedActivities();
        touch(control);
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull(ScreenCheck.name(control) + " opens a screen", next);
        // Builds whatever activity class the intent names, with that intent, as the system would
        // start it.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        return screen;
    }

    /** Lets the server's answers come in and the screen take them: three seconds of the main looper. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 300 ms looper time and 100 ms real sleep: 10 × 300 ms makes the three
        // seconds of clock, while the real sleeps let the server's threads deliver answers that
        // the next idle then handles.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null; it does not check visibility.
     */
    private static View shown(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
