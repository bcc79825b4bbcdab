/*
 * Reaches PasswordManagerActivity by tapping the enlarged gift-card barcode, then reuses that one
 * started intent to build the manager twice. The first instance sets a six-digit payment password
 * and must switch its tip to the set state. The second, freshly built, must show the set state as
 * read from the server. ChangePwdActivityTest.changePassword then checks that the new password
 * counts as the current one by changing it.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;

/** The signed-in member opens the password manager from the gift-card barcode and sets a payment password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordManagerActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aMemberWithoutPasswordSetsOneThatTheChangeScreenTakes() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // The (short) cast makes putExtra store the title as a short rather than an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeLargeActivity.class)
                .putExtra("bitmap", "8800123456789012").putExtra("GiftCardBarcodeTitle", (short) 70);
        BarcodeLargeActivity barcode = Robolectric.buildActivity(BarcodeLargeActivity.class, intent).setup().get();
        // Tapping the root queues the manager's intent, which is taken next and reused for both
        // instances.
        barcode.findViewById(R.id.ryt_barcode_large_root).performClick();
        Intent opened = shadowOf(barcode).getNextStartedActivity();

        PasswordManagerActivity manager = Robolectric.buildActivity(PasswordManagerActivity.class, opened).setup().get();
        TextView tip = manager.findViewById(R.id.activity_password_settip);
        // The tip must be enabled and read 设置密码 before it is tapped.
        assertTrue(HomeTestSupport.waitFor(() -> tip.isEnabled() && "设置密码".contentEquals(tip.getText())));
        tip.performClick();
        // Tapping the tip shows the not-set form with its new and repeat fields.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.activity_password_notset).getVisibility());
        ((EditText) manager.findViewById(R.id.activity_password_new)).setText("123456");
        ((EditText) manager.findViewById(R.id.activity_password_again)).setText("123456");
        manager.findViewById(R.id.activity_password_comfirm).performClick();
        // Both fields hold 123456; afterwards the tip turns disabled and its text ends with （已设置）.
        assertTrue(HomeTestSupport.waitFor(() -> !tip.isEnabled() && tip.getText().toString().endsWith("（已设置）")));

        // Opened again, the page reads from the server that the password is set.
        PasswordManagerActivity again = Robolectric.buildActivity(PasswordManagerActivity.class, opened).setup().get();
        TextView againTip = again.findViewById(R.id.activity_password_settip);
        assertTrue(HomeTestSupport.waitFor(() -> againTip.getText().toString().endsWith("（已设置）")));
        assertTrue(again.findViewById(R.id.activity_password_change).isEnabled());
        // cameInClear must be false for both the set and the check paths.
        assertFalse(ShopServer.cameInClear("/mserver/m/shop/setMobilePassword.do"));
        assertFalse(ShopServer.cameInClear("/mserver/m/shop/checkMobilePassword.do"));

        // It is the member's one payment password: the change screen takes it as the present one.
        ChangePwdActivity change = ChangePwdActivityTest.changePassword("123456", "654321", "654321");
        // The change screen finishing shows it accepted 123456 as the old password, with 654321
        // entered twice as the new one.
        assertTrue(HomeTestSupport.waitFor(change::isFinishing));
    }
}
