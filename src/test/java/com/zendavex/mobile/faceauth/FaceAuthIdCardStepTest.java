/*
 * Checks the ID-card step of face authentication under Robolectric. The activity is built the way
 * the video step opens it. Tapping a side of the card shows a picker dialog. The picker's camera
 * entry starts the card camera for the tapped side, and its album entry starts the picture
 * selector.
 */
package com.zendavex.mobile.faceauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zendavex.mobile.R;
import com.zendavex.mobile.faceauth.activity.FaceAuthIdCardActivity;
import com.zendavex.mobile.faceauth.activity.FaceAuthIdCardCameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthIdCardStepTest {

    @Test
    public void tappingACardSideOffersTheCameraForThatSideAndTheAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so the picker's entries run with
        // camera and storage already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // as the video step opens it
        FaceAuthIdCardActivity idCard = Robolectric.buildActivity(FaceAuthIdCardActivity.class,
                new Intent(app, FaceAuthIdCardActivity.class).putExtra("renzhengType", 1)
                        .putExtra("from", "vip").putExtra("rand", "8848")).setup().get();

        // the card's back: the picker's camera entry opens the camera for side 2
        idCard.findViewById(R.id.iv_idcard_ground).performClick();
        // Idling the main looper runs the posted work that shows the dialog, so getLatestDialog
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.tv_take_photo).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the later check sees
        // only the album's start.
        Intent camera = shadowOf(idCard).getNextStartedActivity();
        assertEquals(FaceAuthIdCardCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The default of 0 makes the check fail if the extra is absent; 2 is the back side tapped
        // above.
        assertEquals(2, camera.getIntExtra("idCardType", 0));

        // the card's front: the album entry opens the picture picker
        idCard.findViewById(R.id.iv_idcard_front).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier picker reference is clicked again, so this holds only when tapping the front
        // shows that same dialog instance.
        picker.findViewById(R.id.tv_album).performClick();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity",
                shadowOf(idCard).getNextStartedActivity().getComponent().getClassName());
    }
}
