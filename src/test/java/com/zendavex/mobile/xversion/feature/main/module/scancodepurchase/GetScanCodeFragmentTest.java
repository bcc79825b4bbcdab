/*
 * Drives the scan screen with an image placed before the camera through CameraManager.showToLens
 * and checks what the activity hands back. A drawn barcode ends it with RESULT_OK and the decoded
 * number under the "GetScanContent" extra. A QR code with the "$01" mark but no closing "$" ends
 * it with RESULT_CANCELED and a failure toast. The lens image is static state shared by the tests,
 * so it is cleared after each one.
 */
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetScanCodeFragmentTest {

    @After
    public void clearLens() {
        // Setting the lens back to null after every test keeps a later test from scanning the
        // image an earlier test left there.
        CameraManager.showToLens(null);
    }

    @Test
    public void aBarcodeBeforeTheCameraIsReadToItsNumber() throws Exception {
        // The member-card barcode the app draws, held before the camera.
        CameraManager.showToLens(BarcodeUtils.createBarcode("6901234500011", 600, 200));
        // The "ScanVipExchange" extra set to true opens the screen the way the member-card
        // exchange opens it; the second test leaves it out.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetScanCodeContentActivity.class)
                .putExtra("ScanVipExchange", true);
        GetScanCodeContentActivity activity = Robolectric.buildActivity(GetScanCodeContentActivity.class, intent).setup().get();
        // The decode finishes only after setup returns, so the test polls until the activity is
        // finishing before it reads the result.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("6901234500011", shadowOf(activity).getResultIntent().getStringExtra("GetScanContent"));
    }

    @Test
    public void aCodeWithTheInvoiceMarkButNoEndIsTurnedDown() throws Exception {
        // A code with the "$01" mark of an invoice title code, but no closing "$" after it.
        CameraManager.showToLens(BarcodeUtils.createQrCode("$01QUJD", 400, 400));
        // as the invoice request screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetScanCodeContentActivity.class);
        GetScanCodeContentActivity activity = Robolectric.buildActivity(GetScanCodeContentActivity.class, intent).setup().get();
        assertTrue(waitFor(activity::isFinishing));
        // The code is turned down with a cancelled result, not an OK result that carries an empty
        // value.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("获取选择图片信息失败", ShadowToast.getTextOfLatestToast());
    }
}
