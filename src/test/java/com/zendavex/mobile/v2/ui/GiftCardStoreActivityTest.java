/*
 * Binds a counter-sold gift card to a member's bag by card number and password. A wrong password
 * must show the server's refusal in a dialog and leave the card out of the bag. After that dialog
 * is cancelled, the right password must show a success dialog and put the card in the bag. Bag
 * membership is checked by asking the gift card list API directly with the member's token, not
 * through the screen.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardListResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** A gift card bought at the counter is put into the bag by its number and password (the scan on the gift card page). */
@RunWith(RobolectricTestRunner.class)
public class GiftCardStoreActivityTest {
    /**
     * The member who signs in and into whose bag the card is bound.
     */
    static final String MOBILE = "13800138000";
    /** The seed's card sold at the counter, not yet in anyone's bag, and its password. */
    static final String CARD_NO = "GC00020002";
    /**
     * The card's counter password; any other value is refused by the server.
     */
    static final String CARD_PASSWORD = "864209";

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Returns null while no dialog is showing, so a wait keeps polling until the outcome dialog
     * appears.
     */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    /**
     * Calls the list API with the member's token type and access token, parses the JSON and
     * reports whether any card in it has the test's number.
     */
    static boolean inBag(LoginToken token) {
        String json = ZendavexApiService.getInstance(RuntimeEnvironment.getApplication())
                .getGiftCardList(token.getToken_type(), token.getAccess_token());
        for (GiftCard card : new Gson().fromJson(json, GiftCardListResponse.class).getData()) {
            if (CARD_NO.equals(card.getCardNo())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOnePutsTheCardInTheBag() throws Exception {
        // Sign-in returns the token that the bag check below needs.
        LoginToken token = signIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCardStoreActivity.class);
        intent.putExtra("GiftCardNo", CARD_NO);
        GiftCardStoreActivity screen = Robolectric.buildActivity(GiftCardStoreActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tv_card_title);
        // The title shows only once the card has loaded from the server, so the test waits on it
        // before reading the card number.
        assertTrue(await(() -> "金喜卡".contentEquals(title.getText())));
        assertEquals(CARD_NO, ((TextView) screen.findViewById(R.id.tv_card_no)).getText().toString());

        EditText password = screen.findViewById(R.id.et_password);
        password.setText("111111");
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(() -> "礼品卡密码错误".equals(dialogMessage())));
        // The refused attempt must not have bound the card.
        assertTrue(!inBag(token));

        // Cancelling the error dialog means its message can no longer satisfy the next wait.
        ShadowDialog.getLatestDialog().cancel();
        password.setText(CARD_PASSWORD);
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(await(() -> "绑定成功".equals(dialogMessage())));
        // The success dialog alone is not trusted; the server's own list must now hold the card.
        assertTrue(inBag(token));
    }
}
