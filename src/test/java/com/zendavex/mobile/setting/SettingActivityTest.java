/*
 * Robolectric tests of SettingActivity's logout. When signed in, the logout button is visible, and
 * confirming it in the dialog clears the token and user info on GEApplication and finishes the
 * screen. When signed out, the logout and binding rows are hidden.
 */
package com.zendavex.mobile.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void logoutAfterConfirmingEndsTheSessionAndClosesTheScreen() throws Exception {
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = setting.findViewById(R.id.btn_setting_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The dialog's positive button starts the logout. waitFor then polls until the screen is
        // finishing instead of checking at once.
        confirm.findViewById(R.id.btn_dialog_positive).performClick();

        assertTrue(HomeTestSupport.waitFor(setting::isFinishing));
        assertNull(GEApplication.getInstance().getToken());
        assertNull(GEApplication.getInstance().getUserInfo());
    }

    @Test
    public void signedOutHidesLogoutAndBinding() {
        // Other tests may leave a session in the shared application object, so the token is
        // cleared before the screen is built.
        GEApplication.getInstance().setToken(null);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.btn_setting_logout).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.lyt_setting_bind).getVisibility());
    }
}
