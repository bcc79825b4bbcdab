/*
 * Opens the clear-authorization screen on its own and checks each button's label and the toast it
 * gives when nothing is authorized. The toast is read after each click, before the next click
 * replaces it.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.zendavex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClearAuthActivityTest {

    @Test
    public void eachButtonSaysWhatItClearsAndAnswersWhenNothingIsAuthorized() {
        // Nothing in the app opens this screen: it is started by its class, as the manifest lists it.
        ClearAuthActivity page = Robolectric.buildActivity(ClearAuthActivity.class).setup().get();
        Button sina = page.findViewById(R.id.bt_clear_sina_auth);
        Button qq = page.findViewById(R.id.bt_clear_qq_auth);
        assertEquals("清除新浪微博授权", sina.getText().toString());
        assertEquals("清除腾讯微博授权", qq.getText().toString());

        // Nothing in this test authorizes either service, so each click answers with its
        // not-authorized toast.
        sina.performClick();
        assertEquals("未授权新浪微博", ShadowToast.getTextOfLatestToast());
        qq.performClick();
        assertEquals("未授权腾讯微博", ShadowToast.getTextOfLatestToast());
    }
}
