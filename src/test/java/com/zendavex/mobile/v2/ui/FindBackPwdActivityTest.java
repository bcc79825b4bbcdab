/*
 * Resets the payment password through the captcha page. It asks for a captcha and first submits a
 * wrong one, expecting the server's error toast while the page stays open. It then submits the
 * real captcha read from the server and expects the page to close and the member's stored password
 * to become the new one's hash.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elnorix.framework.util.Md5Utils;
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
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class FindBackPwdActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Fills one of the page's text fields, found by its view id.
     */
    private static void type(FindBackPwdActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aWrongCaptchaShowsTheServersMessageAndTheRightOneResetsThePaymentPassword() throws Exception {
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // The page opens from the payment password screens, after the main screen loaded the member's info.
        HomeTestSupport.launch();
        // The page relies on the member info loaded by the main screen, so it is built only once
        // that info is present.
        assertTrue(HomeTestSupport.waitFor(() -> GEApplication.getInstance().getUserInfo() != null));
        FindBackPwdActivity page = Robolectric.buildActivity(FindBackPwdActivity.class).setup().get();

        page.findViewById(R.id.activity_findpwdcaptcha_getBtn).performClick();
        // Waits for the toast the page shows once the captcha request succeeds; only after it can
        // the server's captcha be read.
        assertTrue(HomeTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        String captcha = ShopServer.lastCaptcha(PersonalTestSupport.MOBILE);
        // Picks a code sure to differ from the real one: 111111 if the real captcha is 000000,
        // otherwise 000000.
        type(page, R.id.activity_findpwdcaptcha_captcha, "000000".equals(captcha) ? "111111" : "000000");
        type(page, R.id.activity_findpwdcaptcha_new, "246810");
        type(page, R.id.activity_findpwdcaptcha_again, "246810");
        page.findViewById(R.id.activity_findpwdcaptcha_comfirm).performClick();
        assertTrue(HomeTestSupport.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong captcha must leave the page open so the user can try again.
        assertFalse(page.isFinishing());

        // Only the captcha is retyped; both new-password fields keep 246810.
        type(page, R.id.activity_findpwdcaptcha_captcha, captcha);
        page.findViewById(R.id.activity_findpwdcaptcha_comfirm).performClick();
        assertTrue(HomeTestSupport.waitFor(page::isFinishing));
        // The server keeps the payment password as the MD5 hex of what was typed, so the new
        // password is compared as a hash.
        assertEquals(Md5Utils.md5Hex("246810"), ShopState.userByMobile(PersonalTestSupport.MOBILE).giftCardPassword);
    }
}
