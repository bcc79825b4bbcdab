/*
 * Opens the wap pay screen with a pay form in the TOKEN extra and checks, through Robolectric's
 * web view shadow, that the form is loaded as page data and that a result link in the app's scheme
 * closes the screen with code 300 and a "fail" result.
 */
package com.zendavex.mobile.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AliWapPayActivityTest {

    @Test
    public void theWapPayFormLoadsAndAFailedPaymentReturnsFail() {
        // as the gift exchange payment opens it with the pay form the server handed out
        String form = "<form action=\"https://pay.example/wap\" method=\"post\"></form>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliWapPayActivity.class).putExtra("TOKEN", form);
        AliWapPayActivity pay = Robolectric.buildActivity(AliWapPayActivity.class, intent).setup().get();
        // The web view sits inside the pull-to-refresh wrapper; its shadow records the load calls
        // and the client set on it.
        WebView web = ((PullToRefreshWebView) pay.findViewById(R.id.aliwappay_pullToRefreshWebView)).getRefreshableView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(form, shadow.getLastLoadData().data);

        // the pay page reports back through the app's scheme: result 1 is a failed payment
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "ge:ipoint:alipay:%7B%22result%22%3A1%7D"));
        assertTrue(pay.isFinishing());
        assertEquals(300, shadowOf(pay).getResultCode());
        assertEquals("fail", shadowOf(pay).getResultIntent().getStringExtra("pay_result"));
    }
}
