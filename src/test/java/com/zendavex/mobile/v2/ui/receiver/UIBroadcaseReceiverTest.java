/*
 * Checks that UIBroadcaseReceiver hands each local broadcast it gets to the callback given to its
 * constructor, and stops doing so once detach() is called. The receiver is registered for one
 * action on the application's LocalBroadcastManager. Every send is followed by idling the main
 * looper, because that manager delivers later, on the main thread.
 */
package com.zendavex.mobile.v2.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIBroadcaseReceiverTest {

    @Test
    public void passesTheScreensBroadcastsOnUntilDetached() {
        final List<String> received = new ArrayList<>();
        // The callback records each delivered action, so the list's size counts the broadcasts
        // passed on.
        UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(intent -> received.add(intent.getAction()));
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        lbm.registerReceiver(receiver, new IntentFilter("com.zendavex.mobile.login_status_changed"));

        lbm.sendBroadcast(new Intent("com.zendavex.mobile.login_status_changed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        // the screen is going away: later broadcasts are only logged
        receiver.detach();
        lbm.sendBroadcast(new Intent("com.zendavex.mobile.login_status_changed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
