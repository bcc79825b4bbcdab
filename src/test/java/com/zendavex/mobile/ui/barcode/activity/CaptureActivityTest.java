/*
 * Drives the barcode capture screen end to end. A generated barcode image is placed before the
 * camera through CameraManager.showToLens, and the activity is started with a bare intent. Its
 * preview surface callbacks are fired by hand and the mall confirmation dialog is accepted. The
 * test then waits for the activity to finish and checks that the barcode's digits come back as an
 * OK result.
 */
package com.zendavex.mobile.ui.barcode.activity;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.scanner.core.camera.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @After
    public void clearLens() {
        // The lens image is set through a static call, so it outlives the test instance; passing
        // null here keeps a left-over image from feeding a later test.
        CameraManager.showToLens(null);
    }

    @Test
    public void aBarcodeBeforeTheCameraIsReturnedAsTheScanResult() throws Exception {
        HomeTestSupport.chooseMall();
        // The image is 600 by 200 pixels and encodes the same digits the test later expects under
        // "result".
        CameraManager.showToLens(BarcodeUtils.createBarcode("6901234500028", 600, 200));
        // As the web page's jsScan opens it: no extras, the result comes back under "result".
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)).setup().get();
        // The preview surface comes up, then the member confirms the chosen mall.
        Dialog mallDialog = ShadowDialog.getLatestDialog();
        SurfaceView preview = activity.findViewById(R.id.capture_preview);
        // Robolectric's fake surface holder does not report a surface on its own, so every
        // callback registered on it is sent surfaceCreated with the preview's holder.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The dialog was captured before the surface callbacks ran; its OK button confirms the
        // mall picked by chooseMall at the start.
        mallDialog.findViewById(R.id.tv_dialog_ok).performClick();
        // waitFor polls until the activity finishes and returns false if it never does, which
        // fails the assertion.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6901234500028", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
