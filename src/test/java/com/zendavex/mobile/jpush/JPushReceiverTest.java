/*
 * Robolectric tests for how the app reacts to push broadcasts. Each test hands an action and
 * extras to JPushInterface.deliver and then checks one side effect: a started home activity, a
 * posted notification, or a registration id that the local ShopServer stores against the signed-in
 * mobile. The server is started once per class because the registration test needs a server round
 * trip. The other two tests rely on deliverNewArrivals idling the main looper, so that work the
 * handler posts has run before their assertions.
 */
package com.zendavex.mobile.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void openingAPushedNotificationWithALinkOpensHomeWithThatLink() {
        Application app = RuntimeEnvironment.getApplication();
        // The opened-notification extra is a JSON object. The assertions below expect its openurl
        // field to come back as the open URL of the PushPayload that the home intent carries under
        // the same extra key.
        deliverNewArrivals("cn.jpush.android.intent.NOTIFICATION_OPENED",
                "cn.jpush.android.EXTRA", "{\"openurl\":\"https://go.mall.example/ac/new.html\",\"view_target\":\"web\"}");

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainHomeActivity_v2.class.getName(), home.getComponent().getClassName());
        PushPayload payload = (PushPayload) home.getSerializableExtra("cn.jpush.android.EXTRA");
        assertEquals("https://go.mall.example/ac/new.html", payload.getOpenUrl());
    }

    @Test
    public void aPushedCustomMessageIsPostedToACreatedChannel() {
        Application app = RuntimeEnvironment.getApplication();
        deliverNewArrivals("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "秋季新品今日上架");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the notification id the test expects the receiver to use for a custom message.
        // Any other id leaves this lookup null, and the next line then throws.
        Notification shown = shadowOf(nm).getNotification(1);
        assertEquals("秋季新品今日上架", shadowOf(shown).getContentText().toString());
        // Android 8 and later post a notification only to a channel the app has created
        assertTrue(shown.getChannelId() != null && nm.getNotificationChannel(shown.getChannelId()) != null);
    }

    @Test
    public void aDeliveredRegistrationIsBoundToTheSignedInMembersMobile() throws Exception {
        // The registration is delivered only after sign-in, so the binding has a member mobile to
        // attach to.
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        PersonalTestSupport.signIn(main);
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.REGISTRATION_ID", "1a0018970a2b3c4d");
        JPushInterface.deliver(main, "cn.jpush.android.intent.REGISTRATION", extras);
        // The binding reaches the server in the background, so waitFor polls until the server
        // state maps the member's mobile to the delivered id.
        assertTrue(HomeTestSupport.waitFor(() -> "1a0018970a2b3c4d".equals(ShopState.data().pushDevices.get(PersonalTestSupport.MOBILE))));
        assertFalse(ShopServer.cameInClear("/api/v2/device/bindjpush"));
    }

    /** The SDK delivers a push titled 新品上架 with one more extra, and the app handles it. */
    private static void deliverNewArrivals(String action, String key, String value) {
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新品上架");
        extras.putString(key, value);
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), action, extras);
        // Idling the main looper after delivery runs whatever the receiver posted to it before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
