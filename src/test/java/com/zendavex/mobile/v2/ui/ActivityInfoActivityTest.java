/*
 * Checks the mall activity page's WeChat share. A signed-in member opens the page with the extras
 * the activity list passes and waits for loading to end. The member then opens the share panel and
 * picks WeChat friends. WXEntryActivity.onResp is given a successful SendMessageToWX response, and
 * the test polls the server's state until a share record for activity P001 with source WEIXIN
 * appears.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zendavex.mobile.R;
import com.zendavex.mobile.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;

/** A mall activity's page: shared to WeChat friends, the share is kept with the activity's name. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        // ShopServer is started once before any test of the class; ShopState, read at the end,
        // holds the shares it records.
        ShopServer.start();
    }

    @Test
    public void anActivitySharedToWeChatFriendsIsKeptWithItsName() throws Exception {
        signIn("13800138000");
        // the mall page's activity list opens an activity so (type 0, its number, the mall)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityInfoActivity.class)
                .putExtra("WebviewType", 0).putExtra("no", "P001").putExtra("MallNo", "1001")
                .putExtra("MallCompany", "1001").putExtra("title", "中心广场店");
        ActivityInfoActivity page = Robolectric.buildActivity(ActivityInfoActivity.class, intent).setup().get();
        // The page counts as loaded once its loading layout is GONE, and the share steps wait for
        // that.
        assertTrue(await(() -> page.findViewById(R.id.lyt_loading).getVisibility() == View.GONE));

        // The header's right button opens the share panel, and the next click picks WeChat friends
        // in it.
        page.findViewById(R.id.btn_header_right).performClick();
        page.findViewById(R.id.lyt_share_to_weixin_session).performClick();
        // WeChat answers that the message was sent
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        sent.errCode = BaseResp.ErrCode.ERR_OK;
        // A fresh WXEntryActivity is built and handed the response directly; ERR_OK is the success
        // code.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(sent);

        // The record is written asynchronously, so the check polls. Its content must start with
        // 满99减10, text that is not among the intent's extras.
        assertTrue(await(() -> ShopState.data().shares.stream().anyMatch(s -> "P001".equals(s.sourceId)
                && "WEIXIN".equals(s.snsSource) && s.content.startsWith("满99减10"))));
    }
}
