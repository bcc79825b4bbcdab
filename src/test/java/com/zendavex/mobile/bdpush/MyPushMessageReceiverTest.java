/*
 * Exercises the push receiver against the server, which is started once for the class. A
 * notification click must pass through the transfer screen to the home screen carrying the
 * payload. A bind after sign-in must reach the server and be kept there for the member. The second
 * test waits for the home screen to hold the profile before it binds.
 */
package com.zendavex.mobile.bdpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.jpush.PushPayload;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.NotificationTransferActivity_bd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class MyPushMessageReceiverTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void tappingAPushWithALinkOpensTheLinkOverTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The last argument is the notification's custom JSON with a link and a submodule; the
        // receiver starts the transfer screen, not the home screen.
        new MyPushMessageReceiver().onNotificationClicked(app, "新品上架", "点击查看",
                "{\"_url\":\"https://go.mall.example/ac/new.html\",\"submodule\":\"news\"}");

        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationTransferActivity_bd.class.getName(), transfer.getComponent().getClassName());

        // create() alone is enough, because the transfer screen starts the home screen while it is
        // being created.
        Robolectric.buildActivity(NotificationTransferActivity_bd.class, transfer).create();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainHomeActivity_v2.class.getName(), home.getComponent().getClassName());
        // The home intent carries the parsed payload as a Serializable under this key, with the
        // link as its open URL and the submodule as its view target.
        PushPayload payload = (PushPayload) home.getSerializableExtra("cn.jpush.android.EXTRA");
        assertEquals("https://go.mall.example/ac/new.html", payload.getOpenUrl());
        assertEquals("news", payload.getViewTarget());
    }

    @Test
    public void theBindAfterASignInBindsTheChannelToTheMember() throws Exception {
        MainHomeActivity_v2 main = HomeTestSupport.launch().get();
        LoginToken token = PersonalTestSupport.signIn(main);
        // the home screen's member task has run once the profile is kept
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getUserInfo() != null));
        new MyPushMessageReceiver().onBind(main, 0, "bd-app", "bd-user-7", "bd-channel-7", "r1");
        // The server keeps the pair as user id and channel id joined by "/" under the signed-in
        // member's id.
        assertTrue(HomeTestSupport.waitFor(() -> "bd-user-7/bd-channel-7".equals(ShopState.data().baiduChannels.get(token.getMemberId()))));
        assertFalse(ShopServer.cameInClear("/mserver/m/mall/bindAppNotification.do"));
    }
}
