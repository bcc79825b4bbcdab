/*
 * Drives the gift exchange screen under Robolectric, with ShopServer started once for the class.
 * Each test chooses a mall, signs a member in and opens GiftExchangeActivity with the extras a
 * calling screen would pass. The first test reads the card's points, applies once, then opens a
 * fresh screen for the same member and expects the points to drop by the 60-point price. The
 * second fills in a receiver, confirms, and checks the extras handed to
 * GiftExchangeResultActivity. Both wait for the card tag before acting, so the member's card has
 * been chosen.
 */
package com.zendavex.mobile.v2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** A gift taken for card points on the exchange screen lowers the card's points the screen shows by its price. */
@RunWith(RobolectricTestRunner.class)
public class GiftExchangeActivityTest {

    @BeforeClass
    public static void startServer() {
        // Being in a static @BeforeClass method, this runs once before the first test of the class
        // rather than before each one.
        ShopServer.start();
    }

    /** Opened as GiftDetailActivity opens a flash sale: goods 20001 (59.9, so 60 points). */
    static GiftExchangeActivity open(CMember member) {
        // Static and package-visible so GiftOrdersActivityTest can open the same flash-sale
        // screen; setup() drives the activity through create, start and resume before it is
        // returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftExchangeActivity.class);
        intent.putExtra("MemberID", member.getNo());
        intent.putExtra("Token", member.getToken());
        intent.putExtra("CommNo", "20001");
        intent.putExtra("ActionNo", "A1");
        intent.putExtra("OrderType", "33");
        return Robolectric.buildActivity(GiftExchangeActivity.class, intent).setup().get();
    }

    @Test
    public void theCardsPointsFallByTheGiftsPrice() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        CMember member = GEApplication.getInstance().getMember();

        GiftExchangeActivity first = open(member);
        TextView card = first.findViewById(R.id.card_select);
        // The card's tag is compared, not its text, and the wait passes only once the tag holds
        // card 880010000101.
        assertTrue(HomeTestSupport.waitFor(() -> "880010000101".equals(card.getTag())));
        // Points are read from the checkbox tag only after the card wait, and parseInt gives the
        // starting figure: a tag of "1000" makes before 1000. A missing tag would throw here.
        int before = Integer.parseInt(((CheckBox) first.findViewById(R.id.integral)).getTag().toString());
        first.findViewById(R.id.btn_apply).performClick();
        // The alert dialog is the only sign the test waits on that the submit has been answered.
        assertTrue(HomeTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // ShopServer.cameInClear must be false for the flash-sale submit path.
        assertFalse(ShopServer.cameInClear("/mserver/m/goodee/limitedAction.do"));

        // A new screen instance is opened so the points come from a fresh load rather than from
        // the first screen's state.
        GiftExchangeActivity second = open(member);
        CheckBox points = second.findViewById(R.id.integral);
        // With before at 1000, the tag must become "940" and the label must read "本年度可兑换积分： 940".
        assertTrue(HomeTestSupport.waitFor(() -> String.valueOf(before - 60).equals(points.getTag())));
        assertEquals("本年度可兑换积分： " + (before - 60), points.getText().toString());
    }

    @Test
    public void aGiftSentHomeTakesTheTypedReceiverAndGoesOnToTheResult() throws Exception {
        HomeTestSupport.chooseMall();
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        CMember member = GEApplication.getInstance().getMember();
        // As the barcode gift page opens it: goods 20001 (59.9, so 60 points), sent to an address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftExchangeActivity.class)
                .putExtra("MemberID", member.getNo()).putExtra("Token", member.getToken())
                .putExtra("ItemNo", "20001").putExtra("ItemSize", "20001").putExtra("ItemAmount", "1")
                .putExtra("ItemPoint", "60").putExtra("OrderType", "31");
        // Unlike open, this screen gets item extras and OrderType 31, and the receiver fields
        // below are filled before apply.
        GiftExchangeActivity page = Robolectric.buildActivity(GiftExchangeActivity.class, intent).setup().get();
        TextView card = page.findViewById(R.id.card_select);
        assertTrue(HomeTestSupport.waitFor(() -> "880010000101".equals(card.getTag())));

        page.findViewById(R.id.lyt_area_select).performClick();
        // Clicking the area row shows a picker dialog, taken here as the latest dialog. Its save
        // button is clicked only once it has text, and the chosen area then fills tv_area.
        Dialog picker = ShadowDialog.getLatestDialog();
        TextView save = picker.findViewById(R.id.btn_header_right);
        assertTrue(HomeTestSupport.waitFor(() -> save.length() > 0));
        save.performClick();
        // The area text is kept because the result's addr must be this area with the typed street
        // appended: an area A gives A东城大道8号.
        String area = ((TextView) page.findViewById(R.id.tv_area)).getText().toString();
        assertTrue(area.length() > 0);
        ((EditText) page.findViewById(R.id.customer)).setText("王小明");
        ((EditText) page.findViewById(R.id.phone_no)).setText("13700137000");
        ((EditText) page.findViewById(R.id.addr)).setText("东城大道8号");
        ((EditText) page.findViewById(R.id.remark)).setText("工作日送达");
        // reach must report the apply button reachable before it is clicked.
        assertTrue(HomeTestSupport.reach(page.findViewById(R.id.btn_apply)));
        page.findViewById(R.id.btn_apply).performClick();
        // The confirmation's negative button is the one that carries on in this flow, as the
        // result screen started below shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();

        // peek leaves the intent queued, so the wait can poll repeatedly; getNextStartedActivity
        // then takes it off the queue.
        assertTrue(HomeTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(GiftExchangeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("王小明", result.getStringExtra("customer"));
        assertEquals(area + "东城大道8号", result.getStringExtra("addr"));
        assertEquals("工作日送达", result.getStringExtra("remark"));
    }
}
