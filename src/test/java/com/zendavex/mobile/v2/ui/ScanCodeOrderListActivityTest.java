/*
 * Checks that an order placed through the store's scan flow appears, with the same card contents,
 * in each of three list screens, including after a screen is recreated, and covers the order ad
 * shown after a scan payment. placeSevenElevenOrder reuses another test class's test to put the
 * order into ShopState and returns its number. firstCard polls until a list has bound its first
 * card, and assertUnpaidMilkOrder checks that card's texts. The ad tests find dialogs by their
 * fragment tag and treat a picture whose width equals 80% of the screen as loaded before tapping
 * it.
 */
package com.zendavex.mobile.v2.ui;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.allorder.scanordersplit.ScanCodeOrderSingleActivity;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711.ScanCodePurchaseGoodsFragmentTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer;
import server.ShopState;

/** The scan-code order lists: an order placed through the 711 scan flow is listed with its goods, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeOrderListActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** Places an order through the 711 scan flow as ScanCodePurchaseGoodsFragmentTest does (scan the milk, settle, pay); answers its number. */
    public static String placeSevenElevenOrder() throws Exception {
        // Runs that test's whole flow in place, including its sign-in and its own assertions, so a
        // failure there fails the caller too.
        new ScanCodePurchaseGoodsFragmentTest().aSevenElevenListsTheScannedGoodsAndSettlesToTheOrdersPayPage();
        // The newest order is the last one in ShopState's list; the call above has just added one,
        // so the list is not empty.
        return ShopState.data().orders.get(ShopState.data().orders.size() - 1).orderNo;
    }

    /** The first order card of the activity's list, once loaded. */
    private static RecyclerView.ViewHolder firstCard(Activity activity) {
        // A one-element array lets the polling lambda store the list it finds, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // The holder for position 0 is null until the list has been laid out, so all three
        // conditions are polled together, with the view lookup first because the list may not
        // exist yet.
        assertTrue(waitFor(() -> (list[0] = activity.findViewById(R.id.recy)) != null
                && list[0].getAdapter().getItemCount() > 0 && list[0].findViewHolderForAdapterPosition(0) != null));
        return list[0].findViewHolderForAdapterPosition(0);
    }

    private static void assertUnpaidMilkOrder(RecyclerView.ViewHolder card, String orderNo) {
        // Every list screen must show the same card: the order number, the store's name, the state
        // text "异常" and a total of one item paid at 0.00.
        assertEquals(orderNo, ((TextView) card.itemView.findViewById(R.id.order_no)).getText().toString());
        assertEquals("7-11便利店", ((TextView) card.itemView.findViewById(R.id.company_name)).getText().toString());
        assertEquals("异常", ((TextView) card.itemView.findViewById(R.id.order_confirm_state)).getText().toString());
        assertEquals("共1件商品 实付¥0.00", ((TextView) card.itemView.findViewById(R.id.total)).getText().toString());
    }

    @Test
    public void theSevenElevenListOfTheScanStoreShowsTheOrderPlaced() throws Exception {
        String orderNo = placeSevenElevenOrder();
        ScanCodeOrderListActivity orders = Robolectric.buildActivity(ScanCodeOrderListActivity.class).setup().get();
        assertUnpaidMilkOrder(firstCard(orders), orderNo);
    }

    @Test
    public void theTabbedListShowsTheOrderUnderSevenElevenOnly() throws Exception {
        String orderNo = placeSevenElevenOrder();
        // This screen starts on its other tab, whose list stays empty, so the empty view must show
        // and the adapter must hold nothing before the tab is switched.
        ScanShoppingOrderListActivity orders = Robolectric.buildActivity(ScanShoppingOrderListActivity.class).setup().get();
        RecyclerView market = orders.findViewById(R.id.recy);
        assertTrue(waitFor(() -> orders.findViewById(R.id.empty_view).getVisibility() == android.view.View.VISIBLE));
        assertEquals(0, market.getAdapter().getItemCount());

        // After the switch, firstCard looks up the recy list again and waits for the placed
        // order's card.
        orders.findViewById(R.id.right_711).performClick();
        assertUnpaidMilkOrder(firstCard(orders), orderNo);
    }

    @Test
    public void theSingleListOpenedForSevenElevenShowsTheOrder() throws Exception {
        String orderNo = placeSevenElevenOrder();
        // The ScanCodeOrderType extra picks which store's orders, and which title, the single list
        // shows.
        ScanCodeOrderSingleActivity orders = Robolectric.buildActivity(ScanCodeOrderSingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderSingleActivity.class)
                        .putExtra("ScanCodeOrderType", "geapp://saomagouDD_711")).setup().get();
        assertEquals("711扫码购订单", ((TextView) orders.findViewById(R.id.tv_scan_order_title)).getText().toString());
        assertUnpaidMilkOrder(firstCard(orders), orderNo);
    }

    @Test
    public void aTurnedScreenStillListsTheSevenElevenOrder() throws Exception {
        String orderNo = placeSevenElevenOrder();
        ActivityController<ScanCodeOrderSingleActivity> page = Robolectric.buildActivity(ScanCodeOrderSingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderSingleActivity.class)
                        .putExtra("ScanCodeOrderType", "geapp://saomagouDD_711")).setup();
        // the system makes the kept list again
        page.recreate();
        // After recreate, page.get() returns the new activity instance, so the card is looked up
        // on it and not on the destroyed one.
        assertUnpaidMilkOrder(firstCard(page.get()), orderNo);
    }

    @Test
    public void afterAScanPaymentTheListShowsTheOrderAdWhichOpensItsPage() {
        // the scan payment leads to the list with from_scan_code_pay
        ScanCodeOrderListActivity orders = Robolectric.buildActivity(ScanCodeOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderListActivity.class)
                        .putExtra("from_scan_code_pay", true)).setup().get();
        // Holds the ad picture that the polling lambda finds.
        View[] ad = new View[1];
        // the ad picture takes 80% of the screen's width once the ad is loaded
        int width = (int) (orders.getResources().getDisplayMetrics().widthPixels * 0.8);
        assertTrue(waitFor(() -> {
            DialogFragment dialog = (DialogFragment) orders.getSupportFragmentManager().findFragmentByTag("OrderAdvDialogFragment");
            // Both the fragment and its Dialog can still be null while the ad loads, so either
            // case gives null instead of throwing.
            ad[0] = dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(R.id.iv_order_adv);
            // Matching the computed width is taken as the sign that the picture has loaded.
            return ad[0] != null && ad[0].getLayoutParams().width == width;
        }));
        // the dialog is not cancelable, so its close control must show
        assertTrue(((View) ad[0].getParent()).findViewById(R.id.iv_close_adv).getHeight() > 0);
        ad[0].performClick();
        Intent page = shadowOf(orders).getNextStartedActivity();
        // Tapping may start other activities before the web page, so started intents are drained
        // until one targets WebViewActivity; if none does, page ends up null and the next line
        // fails with a NullPointerException.
        while (page != null && !WebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(orders).getNextStartedActivity();
        }
        // The web page must receive the ad's link in its url extra.
        assertEquals("https://go.mall.example/activity/scan_order", page.getStringExtra("url"));
    }

    @Test
    public void leavingTheListBeforeItsAnswersArriveStillTellsTheFailure() {
        // signed out, the list is refused; the user leaves it before that answer and its ad's arrive
        Robolectric.buildActivity(ScanCodeOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderListActivity.class)
                .putExtra("from_scan_code_pay", true)).create().start().resume().pause().stop().destroy();
        // The condition cannot hold before three seconds have passed, which leaves time for both
        // late answers to be handled; after that, the latest toast must still be the failure text.
        long end = System.currentTimeMillis() + 3000;
        assertTrue(waitFor(() -> System.currentTimeMillis() > end && "获取订单失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void afterATurnWithTheOrderAdOpenEachAdShownClosesOnATap() {
        ActivityController<ScanCodeOrderListActivity> page = Robolectric.buildActivity(ScanCodeOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeOrderListActivity.class)
                        .putExtra("from_scan_code_pay", true)).setup();
        // Waits until the ad dialog fragment has been added before the screen is turned.
        assertTrue(waitFor(() -> page.get().getSupportFragmentManager().findFragmentByTag("OrderAdvDialogFragment") != null));
        // the user turns the phone while the ad shows, then taps each ad picture once it has loaded
        page.recreate();
        // The new instance's fragment manager may hold more than one fragment under the ad tag
        // after the turn, so all of them are collected below.
        FragmentManager fragments = page.get().getSupportFragmentManager();
        int width = (int) (page.get().getResources().getDisplayMetrics().widthPixels * 0.8);
        List<DialogFragment> ads = new ArrayList<>();
        assertTrue(waitFor(() -> {
            // Cleared on each poll so that fragments from an earlier pass are not counted twice.
            ads.clear();
            for (Fragment f : fragments.getFragments()) {
                if ("OrderAdvDialogFragment".equals(f.getTag())) {
                    // Each found ad is put at the front, so the list ends up in the reverse of the
                    // fragment manager's order.
                    ads.add(0, (DialogFragment) f);
                }
            }
            // The wait ends only when at least one ad is found and every found one has a dialog
            // whose picture has the loaded width.
            return !ads.isEmpty() && ads.stream().allMatch(ad -> ad.getDialog() != null
                    && ad.getDialog().findViewById(R.id.iv_order_adv).getLayoutParams().width == width);
        }));
        for (DialogFragment ad : ads) {
            // Each picture is tapped once, which should close its dialog.
            ad.getDialog().findViewById(R.id.iv_order_adv).performClick();
        }
        // Passes once no fragment with the tag is left in the manager.
        assertTrue(waitFor(() -> fragments.findFragmentByTag("OrderAdvDialogFragment") == null));
    }
}
