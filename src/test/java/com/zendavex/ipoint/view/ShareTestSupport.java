package com.zendavex.ipoint.view;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/** Shared by the share tests: the share sheet's picture entry, as a user who allows storage taps it. */
public final class ShareTestSupport {

    private ShareTestSupport() {
    }

    /** Taps the share picture entry of a show-7 sheet (friends, moments, picture) and gives the picture shown. */
    public static Bitmap sharePicture(Activity activity, PopupWindow sheet) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) ((ViewGroup) sheet.getContentView()).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(waitFor(() -> shadowOf(activity.getApplication()).getLatestPopupWindow() instanceof ShareImagePopupWindow));
        PopupWindow picture = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(picture.isShowing());
        return ((BitmapDrawable) ((ImageView) picture.getContentView()).getDrawable()).getBitmap();
    }
}
