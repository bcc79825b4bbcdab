/*
 * Checks that switching off a message subscription is saved through the server and read back. The
 * test signs in and opens the message centre, then follows its header button to the settings
 * activity. There it turns the first subscription switch off and builds fresh settings activities
 * until one reads that switch back as off. firstSwitch waits for the settings list adapter to have
 * rows, then forces a measure and layout so that a row view exists to hold the switch. The server
 * is started once for the class.
 */
package com.zendavex.mobile.home.company.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.v2.ui.ActivityMessageCenterSetting;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ch.ielse.view.SwitchView;
import server.ShopServer;

/** The message centre's settings: a subscription switched off is kept on the server and reads back off. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterSettingTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    private static SwitchView firstSwitch(ActivityMessageCenterSetting setting) {
        RecyclerView list = setting.findViewById(R.id.recycler_view);
        assertTrue(HomeTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        // A RecyclerView under Robolectric has no child views until it is measured and laid out;
        // the 1080 by 1920 bounds give it room for the first row that getChildAt(0) reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0).findViewById(R.id.sb_subscribe);
    }

    @Test
    public void aSubscriptionSwitchedOffIsKeptAndReadBack() throws Exception {
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        assertTrue(HomeTestSupport.waitFor(() -> centre.findViewById(R.id.btn_header_right) != null));
        centre.findViewById(R.id.btn_header_right).performClick();
        // The click only asks for the settings activity to start; the shadow records that intent,
        // and the test uses it to build the activity itself.
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActivityMessageCenterSetting.class.getName(), opened.getComponent().getClassName());

        ActivityMessageCenterSetting setting = Robolectric.buildActivity(ActivityMessageCenterSetting.class, opened).setup().get();
        SwitchView subscribe = firstSwitch(setting);
        // Waits until the switch shows on, so the click below is known to turn it off.
        assertTrue(HomeTestSupport.waitFor(subscribe::isOpened));
        subscribe.performClick();
        assertFalse(subscribe.isOpened());

        // A new settings page reads the subscriptions back from the server.
        assertTrue(HomeTestSupport.waitFor(() -> {
            // Each poll builds a new activity from the same intent, so the state comes from a
            // fresh read of the server's subscriptions and not from the switch toggled above;
            // polling also covers a save that has not finished yet.
            ActivityMessageCenterSetting again = Robolectric.buildActivity(ActivityMessageCenterSetting.class, opened).setup().get();
            SwitchView read = firstSwitch(again);
            return !read.isOpened();
        }));
    }
}
