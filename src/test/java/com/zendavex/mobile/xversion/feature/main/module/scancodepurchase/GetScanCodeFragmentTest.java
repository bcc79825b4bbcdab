package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.scanner.core.camera.CameraManager;
import com.zendavex.mobile.v2.ui.GetScanCodeContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetScanCodeFragmentTest {

    @After
    public void clearLens() {
        CameraManager.showToLens(null);
    }

    @Test
    public void aBarcodeBeforeTheCameraIsReadToItsNumber() throws Exception {
        // The member-card barcode the app draws, held before the camera.
        CameraManager.showToLens(BarcodeUtils.createBarcode("6901234500011", 600, 200));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetScanCodeContentActivity.class)
                .putExtra("ScanVipExchange", true);
        GetScanCodeContentActivity activity = Robolectric.buildActivity(GetScanCodeContentActivity.class, intent).setup().get();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6901234500011", shadowOf(activity).getResultIntent().getStringExtra("GetScanContent"));
    }
}
