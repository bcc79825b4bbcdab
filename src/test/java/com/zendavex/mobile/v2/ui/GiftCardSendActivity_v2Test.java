/*
 * Sends a gift card from its detail-page entry and checks that ownership moves to the recipient.
 * The screen opens on its send page, and the recipient's mobile and the sender's gift card
 * password are typed there. The send is then confirmed in the dialog that pops up. In the server
 * state the card must end with the recipient's member id and be marked as a gift.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.reach;
import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zendavex.mobile.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;
import server.ShopState;

/** A card sent from its detail page leaves the sender's bag for the recipient's. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardSendActivity_v2Test {
    /** The seed member with a gift card password (246810) and an untouched 50 yuan card. */
    static final String SENDER = "13900139000";
    /**
     * A seeded card that belongs to the sender before the test runs; the first assertion checks
     * this.
     */
    static final String CARD_NO = "GC00030001";

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /**
     * Looks the card up in the server state on each call, so every check sees its current owner;
     * returns null if no card has that number.
     */
    static ShopState.GiftCard card() {
        for (ShopState.GiftCard c : ShopState.data().giftCards) {
            if (c.cardNo.equals(CARD_NO)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void theSentCardLeavesTheBagForTheRecipients() throws Exception {
        signIn(SENDER);
        String senderId = ShopState.userByMobile(SENDER).memberId;
        assertEquals(senderId, card().memberId);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCardSendActivity_v2.class);
        // Coming from the detail page with a card number, the screen is expected to switch its
        // pager to the send page, which the wait below checks.
        intent.putExtra("IsFromGiftCardDetail", true);
        intent.putExtra("GiftCardNo", CARD_NO);
        GiftCardSendActivity_v2 screen = Robolectric.buildActivity(GiftCardSendActivity_v2.class, intent).setup().get();
        assertTrue(await(() -> screen.viewPager.getCurrentItem() == 1));

        // The send page is the pager's second fragment, and its fields are reached through that
        // fragment's view.
        android.view.View sendPage = screen.pagerAdapter.getItem(1).getView();
        ((EditText) sendPage.findViewById(R.id.et_gift_card_sent_contact)).setText("13800138000");
        ((EditText) sendPage.findViewById(R.id.et_password)).setText("246810");
        // The pager's move to the send page ends on the next frame, which Robolectric does not draw.
        screen.viewPager.computeScroll();
        // Checks the confirm button can be reached before it is clicked.
        assertTrue(reach(sendPage.findViewById(R.id.btn_send_ok)));
        sendPage.findViewById(R.id.btn_send_ok).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The failure message is the latest toast text, which tells why no confirm dialog
        // appeared.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), confirm != null && confirm.isShowing());
        confirm.findViewById(R.id.btn_dialog_positive).performClick();

        // The screen closes once the send succeeds; only then is the server state checked.
        assertTrue(await(screen::isFinishing));
        assertEquals(ShopState.userByMobile("13800138000").memberId, card().memberId);
        // The card must also record that it came as a gift.
        assertEquals("赠送", card().cardFrom);
    }
}
