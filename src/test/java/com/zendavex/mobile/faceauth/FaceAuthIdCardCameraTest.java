/*
 * Tests the ID card camera screen for the card's front, with idCardType 1. The first test grants
 * permissions, reports external storage as mounted and hands the screen a 1080 x 1920 frame
 * through takePicSuccess. It then checks that the screen closes with result 999 and a path to a
 * saved image 1080 wide and 672 high. The second test answers the permission prompt, raises the
 * preview surface by calling its callbacks, and checks that camera 0 was opened and that the
 * record progress view passes HomeTestSupport.reach.
 */
package com.zendavex.mobile.faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.activity.FaceAuthIdCardCameraActivity;
import com.zendavex.mobile.home.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthIdCardCameraTest {

    @Test
    public void theCameraFrameIsCroppedToTheCardBandSavedAndReturned() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The saved frame's path must exist afterwards, so external storage is reported as mounted
        // beforehand.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the ID card step opens the camera for the card's front
        FaceAuthIdCardCameraActivity camera = Robolectric.buildActivity(FaceAuthIdCardCameraActivity.class,
                new Intent(app, FaceAuthIdCardCameraActivity.class).putExtra("idCardType", 1)).setup().get();

        // the camera hands over a 1080x1920 stand-in frame
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // A solid colour gives a known frame; only the size of the saved image is checked, not its
        // pixels.
        frame.eraseColor(Color.BLUE);
        // The capture result goes to the screen directly, as the camera's callback would deliver
        // it.
        camera.takePicSuccess(frame);

        assertTrue(camera.isFinishing());
        assertEquals(999, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(new File(path).exists());
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight from the file
        // without building a bitmap.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(1080, bounds.outWidth);
        // The width stays 1080 while the height goes from 1920 down to 672, the card band; 672 /
        // 1080 is about 0.62 of the width.
        assertEquals(672, bounds.outHeight);
    }

    @Test
    public void grantingThePromptOpensTheBackCameraForTheCard() {
        Application app = RuntimeEnvironment.getApplication();
        FaceAuthIdCardCameraActivity camera = Robolectric.buildActivity(FaceAuthIdCardCameraActivity.class,
                new Intent(app, FaceAuthIdCardCameraActivity.class).putExtra("idCardType", 1)).setup().get();
        // the user grants what the screen asked for (all PERMISSION_GRANTED, which is 0)
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        // the preview surface comes up
        SurfaceView surface = camera.findViewById(R.id.surfaceview);
        // Robolectric's fake surface holder creates no surface by itself, so each registered
        // callback is told the surface was created, after which the screen must have opened a
        // camera.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // The shadow records the id passed to the last Camera.open call, and 0 is expected here.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(HomeTestSupport.reach(camera.findViewById(R.id.record_progress_view)));
    }
}
