/*
 * Tests the bank wallet screens, each entered the way the app opens it, with a member signed in by
 * mobile number. authoriseAndOpenWallet signs in 13800138000, confirms on BankAuthActivity and
 * waits for that page to finish. It then builds BankWalletActivity from the intent the page
 * started. Three tests use it to check the balance and card list, the store-value amount field and
 * a card's limits. The fourth test opens the mobile change page with a malformed number. The fifth
 * opens the authorisation page as member 13900139000, who must stay on it.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.login.AccountTestSupport.await;
import static com.zendavex.mobile.login.AccountTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The bank wallet, entered through its authorisation page as the menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class BankWalletActivityTest {

    @BeforeClass
    public static void startServer() {
        // One server for the class; every test here signs in against it.
        ShopServer.start();
    }

    @Test
    public void aMemberWithAWalletGoesOnToItsBalanceAndCards() throws Exception {
        BankWalletActivity wallet = authoriseAndOpenWallet();
        TextView balance = wallet.findViewById(R.id.tv_account_balance);
        // The balance arrives from the server, so its text is polled.
        assertTrue(await(() -> "320.50".contentEquals(balance.getText())));
        // The card list is held on GEApplication; null there means it has not loaded yet.
        assertTrue(await(() -> GEApplication.getInstance().getWeBankCardList() != null
                && GEApplication.getInstance().getWeBankCardList().size() == 1));
        assertEquals("6222021234567890", GEApplication.getInstance().getWeBankCardList().get(0).getOtherAcctNo());
    }

    @Test
    public void theStoreValueAmountTakesOneDecimalPointAndTypesOverASelection() throws Exception {
        BankWalletActivity wallet = authoriseAndOpenWallet();
        // The store page is opened only after the card list has loaded.
        assertTrue(await(() -> GEApplication.getInstance().getWeBankCardList() != null));
        // The click's intent is recorded, then used to build the store-value page.
        wallet.findViewById(R.id.tv_store_value).performClick();
        BankStoreValueActivity store = Robolectric.buildActivity(BankStoreValueActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        EditText amount = store.findViewById(R.id.et_store_value);

        // keys as a keyboard sends them: composed (styled text), then committed
        InputConnection keyboard = amount.onCreateInputConnection(new EditorInfo());
        // Each key is composed, then committed, as a soft keyboard sends it, rather than set as
        // plain text.
        for (String key : new String[]{".", "5", "."}) {
            keyboard.setComposingText(key, 1);
            keyboard.finishComposingText();
        }
        // Keys . 5 . give 0.5: the leading point gets a 0 put in front, and the second point is
        // dropped, leaving one decimal point.
        assertEquals("0.5", amount.getText().toString());
        // Selects the 5, which sits between indices 2 and 3 of 0.5.
        amount.setSelection(2, 3);
        // Committing 8 over the selection replaces the 5, giving 0.8.
        keyboard.commitText("8", 1);
        assertEquals("0.8", amount.getText().toString());
    }

    @Test
    public void aBoundCardsDetailShowsItsDailyAndSingleLimits() throws Exception {
        BankWalletActivity wallet = authoriseAndOpenWallet();
        assertTrue(await(() -> GEApplication.getInstance().getWeBankCardList() != null));
        wallet.findViewById(R.id.lyt_card_manager).performClick();
        BankCardManagerActivity manager = Robolectric.buildActivity(BankCardManagerActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        ViewGroup container = manager.findViewById(R.id.lyt_container);
        // The manager adds its RecyclerView to the container only once the cards load, so the type
        // of the first child is polled.
        assertTrue(await(() -> container.getChildAt(0) instanceof RecyclerView));
        RecyclerView cards = (RecyclerView) container.getChildAt(0);
        // Measured and laid out so the card row exists as a child view before it is clicked.
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // Row 0 is the seed's only card.
        cards.getChildAt(0).performClick();

        BankCardDetailActivity detail = Robolectric.buildActivity(BankCardDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        // the seed's card: 5000 a day, 2000 a payment
        assertEquals("5000.00", ((TextView) detail.findViewById(R.id.tv_limit_day)).getText().toString());
        // Both limits are shown with two decimals: 5000 as 5000.00 and 2000 as 2000.00.
        assertEquals("2000.00", ((TextView) detail.findViewById(R.id.tv_limit_single)).getText().toString());
    }

    @Test
    public void aMalformedNewWalletMobileIsRefusedByTheBank() throws Exception {
        signIn("13800138000");
        // as the wallet's "change mobile" row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankMobileChangeActivity.class)
                .putExtra("WeBankMobile", "13800138000");
        // The new number typed next, 1390013900, has ten digits, one fewer than the other mobiles
        // in this file.
        BankMobileChangeActivity change = Robolectric.buildActivity(BankMobileChangeActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.et_mobile)).setText("1390013900");
        change.findViewById(R.id.tv_confirm).performClick();
        // The refusal comes back from the bank's answer, so the toast is polled.
        assertTrue(await(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aMemberWithoutAWalletStaysOnTheAuthorisationPage() throws Exception {
        // This member has no wallet in the seed.
        signIn("13900139000");
        BankAuthActivity auth = Robolectric.buildActivity(BankAuthActivity.class).setup().get();
        auth.findViewById(R.id.tv_confirm).performClick();
        // The cast through Object reaches getStatus on authTask, and FINISHED shows the bank's
        // answer has been handled before the page is checked.
        assertTrue(await(() -> ((android.os.AsyncTask<?, ?, ?>) (Object) auth.authTask).getStatus() == android.os.AsyncTask.Status.FINISHED));
        assertTrue(!auth.isFinishing());
        // No next screen was started, and the page stays open.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** A member with a wallet authorises the bank and goes on to the wallet. */
    private static BankWalletActivity authoriseAndOpenWallet() throws Exception {
        // A member with a wallet, as the wallet tests need.
        signIn("13800138000");
        BankAuthActivity auth = Robolectric.buildActivity(BankAuthActivity.class).setup().get();
        auth.findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(auth::isFinishing));
        // cameInClear must be false for the bank request.
        assertFalse(ShopServer.cameInClear("/ajax_session/interface/webank/webank"));
        Intent next = shadowOf(auth).getNextStartedActivity();
        // The authorisation page must lead to the wallet and not to any other screen.
        assertEquals(BankWalletActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BankWalletActivity.class, next).setup().get();
    }
}
