/*
 * Signs in, opens the payment password page as the password manager does, and requests a captcha,
 * then reads it back from the server. It then enters two different passwords and checks the
 * refusal toast, that the page stays open, and that the member's stored password is unchanged.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zendavex.mobile.R;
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

/** Setting the payment password, opened from the password manager's "set" row. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void twoDifferentEntriesAreRefusedAndNoPasswordIsSet() throws Exception {
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // Kept for comparison after the commit, which must leave the stored password as it was.
        String before = ShopState.userByMobile(PersonalTestSupport.MOBILE).giftCardPassword;
        // GiftCardPasswordActivity opens this page with its own (empty) extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class);
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();

        page.findViewById(R.id.btn_captcha).performClick();
        // Waits for the sent toast before reading the captcha the server issued for the member's
        // mobile.
        assertTrue(await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        String captcha = ShopServer.lastCaptcha(PersonalTestSupport.MOBILE);
        ((EditText) page.findViewById(R.id.et_password)).setText("123456");
        ((EditText) page.findViewById(R.id.et_password_repeat)).setText("654321");
        ((EditText) page.findViewById(R.id.et_captcha)).setText(captcha);
        page.findViewById(R.id.btn_commit).performClick();

        // The expected text comes from the app's own pwd_set_pwd_different string, so the check
        // keeps matching if that text changes.
        assertTrue(await(() -> page.getString(R.string.pwd_set_pwd_different).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
        assertEquals(before, ShopState.userByMobile(PersonalTestSupport.MOBILE).giftCardPassword);
    }
}
