/*
 * Drives VideoRecordActivity under Robolectric to check how its bottom capture bar and its
 * confirm/cancel bar swap visibility. The first test hands a bitmap straight to takePicSuccess,
 * cancels, then uses the title bar's back. The second answers the permission request the screen
 * made itself and fires the preview surface's callbacks before tapping the shutter. The main
 * looper is idled wherever posted UI work must run before views are checked or clicked.
 */
package com.zendavex.mobile.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    @Test
    public void aCapturedFrameAsksToConfirmAndCancelGoesBackToCapturing() {
        Application app = RuntimeEnvironment.getApplication();
        // All four permissions are granted before the activity is built, so it starts with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        View bottom = activity.findViewById(R.id.ll_bottom);
        View confirmBar = activity.findViewById(R.id.rl_confirm_cancel);

        // the camera hands over a stand-in frame
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // takePicSuccess is called directly, so the check covers the screen's reaction to a frame
        // and not the camera; the bars must swap at once, before any idling.
        activity.takePicSuccess(frame);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, confirmBar.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        // The cancel button is checked with HomeTestSupport.reach only after the looper has run
        // whatever the capture posted.
        assertTrue(HomeTestSupport.reach(activity.findViewById(R.id.im_cancel)));
        activity.findViewById(R.id.im_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, confirmBar.getVisibility());

        // the title bar's back closes the screen
        activity.findViewById(R.id.im_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantingThePromptLetsTheShutterTakeAPicture() {
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        // the user grants what the screen asked for (all PERMISSION_GRANTED, which is 0)
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The results array must match the requested permissions in length, and the application is
        // granted the same list first so later permission checks agree with this answer.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        // the preview surface comes up, and the shutter is tapped
        SurfaceView surface = activity.findViewById(R.id.surfaceview);
        // Every callback registered on the fake surface holder gets surfaceCreated, as the system
        // would call once the preview surface exists; the shutter is tapped only after that.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(HomeTestSupport.reach(activity.findViewById(R.id.recordProgressView)));
        activity.findViewById(R.id.recordProgressView).performClick();
        // Taking the picture hides the capture bar, the same result the first test gets by handing
        // over a frame directly.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }
}
