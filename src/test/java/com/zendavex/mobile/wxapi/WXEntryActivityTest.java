/*
 * Feeds WXEntryActivity the responses WeChat would deliver and checks what it passes on. A login
 * response the user cancelled must finish the callback screen and send one local broadcast on the
 * share-result action carrying the error code. Meanwhile a LoginActivity_v3 built beforehand stays
 * on its first page and starts nothing. A mini-program payment response whose extMsg is 2 must
 * finish the screen and show a cancellation toast, with a WebViewActivity built before it.
 */
package com.zendavex.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.zendavex.mobile.comm.widgets.GEViewPager;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zendavex.mobile.R;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.webview.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void cancelledWeChatLoginClosesTheCallbackAndLeavesTheLoginScreen() {
        final List<Intent> results = new ArrayList<>();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        };
        // The listener takes both the share-result and auth-result actions, so the single-result
        // check also shows nothing was sent on the auth action.
        IntentFilter filter = new IntentFilter("com.zendavex.mobile.weixin_share_result");
        filter.addAction("com.zendavex.mobile.weixin_auth_result");
        lbm.registerReceiver(listener, filter);

        // The login screen is built before the callback screen so it is alive when the callback
        // sends its result.
        LoginActivity_v3 login = Robolectric.buildActivity(LoginActivity_v3.class).setup().get();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        // WeChat answers the login request: the user cancelled.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        // Local broadcasts are delivered on the main looper, so it is idled before the results are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        assertEquals(1, results.size());
        assertEquals("com.zendavex.mobile.weixin_share_result", results.get(0).getAction());
        // ERR_USER_CANCEL differs from the default 0, so the check also fails when WeixinResult is
        // missing.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, results.get(0).getIntExtra("WeixinResult", 0));
        // back on the login screen, still on its mobile page, with no auth code to log in with
        assertFalse(login.isFinishing());
        assertEquals(0, ((GEViewPager) login.findViewById(R.id.view_pager)).getCurrentItem());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCancelledMiniProgramPaymentIsToldOnThePayingPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("url", "https://go.mall.example/cart/submit3?src_from=select");
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        // WeChat answers the payment mini-program: the user cancelled ("2").
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // errCode is ERR_OK although the payment was cancelled: the outcome travels in extMsg, not
        // in the error code.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extMsg = "2";
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry.isFinishing());
        // The toast uses its own view, so its text is read from the toast_content view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content);
        assertEquals("您已取消支付", toast.getText().toString());
    }
}
