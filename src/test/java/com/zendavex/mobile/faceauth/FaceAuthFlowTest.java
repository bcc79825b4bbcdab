package com.zendavex.mobile.faceauth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.activity.FaceAuthIndexActivity;
import com.zendavex.mobile.faceauth.activity.FaceAuthMianzeActivity;
import com.zendavex.mobile.faceauth.activity.FaceAuthVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthFlowTest {

    @Test
    public void walksFromTheIndexThroughTheDisclaimerToTheVideoStep() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent start = new Intent(app, FaceAuthIndexActivity.class)
                .putExtra("renzhengType", 1).putExtra("from", "vip").putExtra("rand", "8848");
        FaceAuthIndexActivity index = Robolectric.buildActivity(FaceAuthIndexActivity.class, start).setup().get();

        // the disclaimer link
        index.findViewById(R.id.tv_shengming).performClick();
        assertEquals(FaceAuthMianzeActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        // start: permissions held, so the video step opens with the flow's keys
        index.findViewById(R.id.tv_confirm).performClick();
        Intent video = shadowOf(index).getNextStartedActivity();
        assertEquals(FaceAuthVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vip", video.getStringExtra("from"));
        assertEquals("8848", video.getStringExtra("rand"));
    }
}
