/*
 * Drives the change-password screen for a signed-in member and checks, through ShopState, the
 * digest ShopServer stores for the gift card password. changePassword fills the three fields and
 * taps confirm. Each test then waits with await for the outcome: the screen finishing, or a toast.
 * The first test changes the password and then changes it back, so it ends with the password it
 * started with. The second sends a wrong present password and checks that the stored value is left
 * as it was.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elnorix.framework.util.Md5Utils;
import com.zendavex.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    /**
     * The member both tests sign in as; ShopState looks up the stored password by this number.
     */
    static final String MOBILE = "13900139000";

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * All three fields are filled before the click so the screen reads them together on confirm.
     * The method returns right after the click without waiting for the server, so callers use
     * await for the result.
     */
    static ChangePwdActivity changePassword(String oldPwd, String newPwd, String repeat) {
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.activity_changepwd_old)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.activity_changepwd_new)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.activity_changepwd_again)).setText(repeat);
        screen.findViewById(R.id.activity_changepwd_comfirm).performClick();
        return screen;
    }

    @Test
    public void thePresentPasswordChangesAndTheNewOneIsThenThePresentOne() throws Exception {
        signIn(MOBILE);
        // The server keeps the password's digest: the seed's 246810, or 135790 once changed.
        String present = Md5Utils.md5Hex("246810").equals(ShopState.userByMobile(MOBILE).giftCardPassword) ? "246810" : "135790";
        String changed = "246810".equals(present) ? "135790" : "246810";

        // Finishing is the screen's sign of success; after it, the stored digest must equal md5Hex
        // of the new password.
        ChangePwdActivity first = changePassword(present, changed, changed);
        assertTrue(await(first::isFinishing));
        assertEquals(Md5Utils.md5Hex(changed), ShopState.userByMobile(MOBILE).giftCardPassword);

        // Swapping back puts the starting password in place again for the other test.
        ChangePwdActivity second = changePassword(changed, present, present);
        assertTrue(await(second::isFinishing));
        assertEquals(Md5Utils.md5Hex(present), ShopState.userByMobile(MOBILE).giftCardPassword);
    }

    @Test
    public void aWrongPresentPasswordShowsTheServersMessage() throws Exception {
        signIn(MOBILE);
        String present = ShopState.userByMobile(MOBILE).giftCardPassword;
        String wrong = "000000".equals(present) ? "111111" : "000000";
        ChangePwdActivity screen = changePassword(wrong, "112233", "112233");
        assertTrue(await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A rejected change keeps the screen open, and the stored value read before the attempt is
        // still the stored one.
        assertFalse(screen.isFinishing());
        assertEquals(present, ShopState.userByMobile(MOBILE).giftCardPassword);
    }
}
