/*
 * Tests the share editing page, opened with the extras the gift detail page passes for Sina Weibo.
 * Both tests pick a mall, sign a member in and build the gift text from the share_gift_content
 * string. They open the page through openGiftShare and wait for that text to fill the input. One
 * sends the share and checks the newest ShopState share for the member, the GiftShare source, the
 * SINA network and the exact text. The other checks the characters-left counter against a limit of
 * 140.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.share.ActivityShareEdit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.sharesdk.sina.weibo.SinaWeibo;
import server.ShopServer;
import server.ShopState;

/** The share page, opened as the gift detail page opens it, shows the gift's text and sends it as the member's share. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShareEditTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aSignedInMemberSendsTheGiftText() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HomeTestSupport.chooseMall();
        // The token is kept to compare its member ID with the recorded share.
        LoginToken token = PersonalTestSupport.signIn(context);

        String text = giftText(context);
        ActivityShareEdit page = openGiftShare(context, text);

        EditText input = page.findViewById(R.id.et_share_input);
        // The input is filled after the page starts, so the test polls; contentEquals compares the
        // text with the Editable directly.
        assertTrue(HomeTestSupport.waitFor(() -> text.contentEquals(input.getText())));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ryt_share_body).getVisibility());

        // The header's right button sends the share.
        page.findViewById(R.id.btn_header_right).performClick();
        assertTrue(HomeTestSupport.waitFor(page::isFinishing));
        // A successful send closes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        List<ShopState.Share> shares = ShopState.data().shares;
        // Only the last share is checked, so records left by earlier tests do not matter.
        ShopState.Share sent = shares.get(shares.size() - 1);
        assertEquals(token.getMemberId(), sent.memberId);
        assertEquals("GiftShare", sent.source);
        // The intent named the network by SinaWeibo.NAME as ShareType, and the record keeps it as
        // SINA.
        assertEquals("SINA", sent.snsSource);
        assertEquals(text, sent.content);
    }

    @Test
    public void theCountOfCharactersLeftFollowsWhatIsTyped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(context);

        String text = giftText(context);
        ActivityShareEdit page = openGiftShare(context, text);
        EditText input = page.findViewById(R.id.et_share_input);
        TextView left = page.findViewById(R.id.tv_text_limit);
        assertTrue(HomeTestSupport.waitFor(() -> text.contentEquals(input.getText())));
        // The counter shows 140 minus the length of the filled-in gift text.
        assertEquals(String.valueOf(140 - text.length()), left.getText().toString());

        // the member cuts the text down to a short note
        input.setText("好物推荐");
        // 好物推荐 has four characters, so the counter reads 140 - 4 = 136, checked straight after
        // setText with no wait.
        assertEquals("136", left.getText().toString());
    }

    private static String giftText(Context context) {
        // The item title fills the first slot, and the gift URL in full-width brackets fills the
        // second, the same URL as the ShareUrl extra.
        return context.getString(R.string.share_gift_content, "保温杯", "（http://m.mall.example:3636/gift/20001）");
    }

    /** Opens the page with the extras GiftDetailActivity's shareToPlatform passes for a gift page shared to Sina Weibo. */
    private static ActivityShareEdit openGiftShare(Context context, String text) {
        Intent intent = new Intent(context, ActivityShareEdit.class);
        // SinaWeibo.NAME selects the network the share is recorded under.
        intent.putExtra("ShareType", SinaWeibo.NAME);
        intent.putExtra("ShareUrl", "http://m.mall.example:3636/gift/20001");
        intent.putExtra("ItemTitle", "保温杯");
        intent.putExtra("ShareItemContent", text);
        // The enum's name marks the content type, which the recorded share carries as GiftShare.
        intent.putExtra("ShareItemType", DataService.ContentType.GiftShare.name());
        return Robolectric.buildActivity(ActivityShareEdit.class, intent).setup().get();
    }
}
