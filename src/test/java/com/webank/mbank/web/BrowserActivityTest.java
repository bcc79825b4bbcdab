/*
 * Launches the browser screen through its launch helper, builds it from the Intent the host
 * started, and follows its back button through its shown and hidden states.
 */
package com.webank.mbank.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendavex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void opensThePageAndItsBackButtonClosesTheBrowserWithNoHistory() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.launch(host, "https://go.mall.example/ac/user.html");
        // The Intent is read from the host's shadow and used to build the browser, so the extras
        // that launch puts in reach the new screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();

        assertEquals("https://go.mall.example/ac/user.html", browser.getWebView().getUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.returnRl).getVisibility());
        // status() reports the back type the screen starts with, which is BACK here, matching the
        // visible return area above.
        assertEquals(BackType.BACK, browser.status().backType);

        // the page hides the back button: a back press is then ignored
        browser.setBackType(BackType.HIDDEN, 0);
        assertEquals(View.GONE, browser.findViewById(R.id.returnRl).getVisibility());
        browser.onBackPressed();
        assertFalse(browser.isFinishing());

        // back again, with no page history: the back button closes the browser
        browser.setBackType(BackType.BACK);
        browser.findViewById(R.id.returnRl).performClick();
        assertTrue(browser.isFinishing());
    }
}
