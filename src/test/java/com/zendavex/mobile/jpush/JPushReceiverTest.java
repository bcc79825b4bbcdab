package com.zendavex.mobile.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zendavex.mobile.home.MainHomeActivity_v2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Test
    public void openingAPushedNotificationWithALinkOpensHomeWithThatLink() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新品上架");
        extras.putString("cn.jpush.android.EXTRA", "{\"openurl\":\"https://go.mall.example/ac/new.html\",\"view_target\":\"web\"}");
        JPushInterface.deliver(app, "cn.jpush.android.intent.NOTIFICATION_OPENED", extras);
        shadowOf(Looper.getMainLooper()).idle();

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainHomeActivity_v2.class.getName(), home.getComponent().getClassName());
        PushPayload payload = (PushPayload) home.getSerializableExtra("cn.jpush.android.EXTRA");
        assertEquals("https://go.mall.example/ac/new.html", payload.getOpenUrl());
    }
}
