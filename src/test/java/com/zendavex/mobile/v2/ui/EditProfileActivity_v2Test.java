package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivity_v2Test {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void changedSexIsSavedAndReadBack() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        EditProfileActivity_v2 edit = Robolectric.buildActivity(EditProfileActivity_v2.class).setup().get();
        TextView name = edit.findViewById(R.id.tv_user_name);
        TextView sex = edit.findViewById(R.id.tv_user_sex);
        assertTrue(HomeTestSupport.waitFor(() -> "张晓明".contentEquals(name.getText()) && "男".contentEquals(sex.getText())));

        // Choose 女 on the sex picker and confirm: the profile is sent at once.
        sex.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        assertTrue("女".contentEquals(sex.getText()));
        assertTrue(HomeTestSupport.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));

        // The profile read back from the server on a new visit has the new sex.
        EditProfileActivity_v2 again = Robolectric.buildActivity(EditProfileActivity_v2.class).setup().get();
        TextView sexAgain = again.findViewById(R.id.tv_user_sex);
        assertTrue(HomeTestSupport.waitFor(() -> "女".contentEquals(sexAgain.getText())));
    }

    @Test
    public void aNewAvatarIsKeptAndTheProfileGivesItBack() throws Exception {
        EditProfileActivity_v2 edit = openSignedInProfile();
        String before = GEApplication.getInstance().getUserInfo().getAvatar();

        // 相册选取: a picture is picked, then the cropper writes the cropped one where the screen asked
        Intent crop = pickAGalleryPicture(edit);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, (byte) 0xff, (byte) 0xd8, 1, 2, 3};
        Files.write(new File(AppConstants.getCachePath(), "head.png").toPath(), picture);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);

        // The profile read back on a new visit names the new avatar, which is the picture sent.
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().isPortraitSet()));
        Robolectric.buildActivity(EditProfileActivity_v2.class).setup();
        assertTrue(HomeTestSupport.waitFor(() -> !before.equals(GEApplication.getInstance().getUserInfo().getAvatar())));
        URL avatar = new URL(GEApplication.getInstance().getUserInfo().getAvatar());
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1" + avatar.getPath()).openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void aCancelledCropSendsNoAvatar() throws Exception {
        EditProfileActivity_v2 edit = openSignedInProfile();
        String before = ShopState.userByMobile(PersonalTestSupport.MOBILE).avatar;
        // The cropper's picture from an earlier change is still in the avatar file.
        Files.write(new File(AppConstants.getCachePath(), "head.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});

        // 相册选取: a picture is picked, then the user backs out of the cropper
        Intent crop = pickAGalleryPicture(edit);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_CANCELED, null);

        // Nothing is sent: once the screen shows no upload running, the member keeps the avatar it had.
        View loading = edit.findViewById(R.id.lyt_loading);
        assertTrue(HomeTestSupport.waitFor(() -> loading.getVisibility() != View.VISIBLE));
        assertEquals(before, ShopState.userByMobile(PersonalTestSupport.MOBILE).avatar);
    }

    private static EditProfileActivity_v2 openSignedInProfile() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        EditProfileActivity_v2 edit = Robolectric.buildActivity(EditProfileActivity_v2.class).setup().get();
        TextView name = edit.findViewById(R.id.tv_user_name);
        assertTrue(HomeTestSupport.waitFor(() -> "张晓明".contentEquals(name.getText())));
        return edit;
    }

    /** 相册选取: a picture is picked in the gallery; returns the cropper's intent the screen starts. */
    private static Intent pickAGalleryPicture(EditProfileActivity_v2 edit) {
        edit.findViewById(R.id.tv_edit_user_header).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return shadowOf(edit).getNextStartedActivityForResult().intent;
    }
}
