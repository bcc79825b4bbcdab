/*
 * Checks the member's order screens against the local ShopServer, with orders placed straight
 * through CartServerCalls and not through the app's screens. Most tests sign in, place an order
 * for goods 20003 and take its SO number from the returned page. They then build AllOrderActivity
 * and wait for the row with the order's amount, for a tab's web page, or for a row by its label.
 * Screens opened from a row are built from the intents their parents started, so the detail,
 * invoice and online-order checks follow the path a tap would take.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.artifex.mupdf.viewer.ReaderView;
import com.google.android.material.tabs.TabLayout;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.service.DownLoadService;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.InvoiceShowActivity;
import com.zendavex.mobile.v2.ui.ScanShoppingOrderListActivity;
import com.zendavex.mobile.v2.ui.TransactionDetailActivity;
import com.zendavex.mobile.xversion.feature.main.module.cart.fragment.CartServerCalls;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ShopServer;

/** The member's orders, opened from the personal page: an order placed at the checkout is listed and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    /** The list row (a child of a RecyclerView) holding a TextView with the text, or null. */
    private static View rowWithText(View view, String text) {
        // On a match it climbs parents to the view whose parent is a RecyclerView, giving the
        // whole row that takes the click; a match outside any RecyclerView gives null, and the
        // search goes on among the remaining children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth first in order, so when several rows hold the text the
            // first one found is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anOrderPlacedAtTheCheckoutIsListedAndOpensItsDetail() throws Exception {
        String cookie = CartServerCalls.signIn();
        String page = CartServerCalls.placeOrder(cookie, "20003");
        // The order number is the SO-prefixed digits after the order-number label in the page that
        // placing the order returns.
        Matcher m = Pattern.compile("订单号：(SO\\d+)").matcher(page);
        assertTrue(page, m.find());

        // 保温杯 129.00 less 10 for the 满99减10 promotion.
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(GEApplication.getInstance(), AllOrderActivity.class)).setup().get();
        View content = orders.findViewById(android.R.id.content);
        // The list loads asynchronously, so the test polls until a row showing 119.00 appears.
        assertTrue(HomeTestSupport.waitFor(() -> rowWithText(content, "119.00") != null));

        rowWithText(content, "119.00").performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the whole transaction as a serializable extra, whose exchange
        // number must equal the one parsed from the order page.
        assertEquals(m.group(1), ((TransactionEntity) detail.getSerializableExtra("TransactionInfo")).getExchangeNo());

        // The detail shows the order's time.
        TransactionDetailActivity shown = Robolectric.buildActivity(TransactionDetailActivity.class, detail).setup().visible().get();
        // The date view may not exist until the detail has loaded, so the wait checks for null
        // before matching the yyyy-MM-dd HH:mm:ss form.
        assertTrue(HomeTestSupport.waitFor(() -> shown.findViewById(R.id.tv_date) != null && ((TextView) shown.findViewById(R.id.tv_date))
                .getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")));
    }

    @Test
    public void leavingTheInvoiceOfAnOrderLetsGoOfItsDownload() throws Exception {
        String cookie = CartServerCalls.signIn();
        Matcher m = Pattern.compile("订单号：(SO\\d+)").matcher(CartServerCalls.placeOrder(cookie, "20003"));
        assertTrue(m.find());
        // An invoice is requested for the order through the API, so the detail later shows its
        // invoice entry.
        CartServerCalls.call("POST", "/api/v1/invoice", "company_no=1001&invoice_type=1&title=Zhang&email=zhang@example.com&exchange_no=" + m.group(1), cookie);
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(GEApplication.getInstance(), AllOrderActivity.class)).setup().get();
        View content = orders.findViewById(android.R.id.content);
        assertTrue(HomeTestSupport.waitFor(() -> rowWithText(content, "119.00") != null));
        rowWithText(content, "119.00").performClick();
        TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        GEApplication app = GEApplication.getInstance();
        shadowOf(app).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        View invoice = detail.findViewById(R.id.lyt_invoice_detail);
        assertTrue(HomeTestSupport.waitFor(() -> invoice.getVisibility() == View.VISIBLE));
        invoice.performClick();
        // the download service binds as on a device
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownLoadService.class),
                new ComponentName(app, DownLoadService.class), Robolectric.setupService(DownLoadService.class).onBind(null));
        // The binding is registered before InvoiceShowActivity is built, so its bindService call
        // receives the DownLoadService binder.
        ActivityController<InvoiceShowActivity> shown = Robolectric.buildActivity(InvoiceShowActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ViewGroup pdf = shown.get().findViewById(R.id.lyt_invoice_root);
        // The PDF counts as loaded once a ReaderView is the last child of the invoice root.
        assertTrue(HomeTestSupport.waitFor(() -> pdf.getChildAt(pdf.getChildCount() - 1) instanceof ReaderView));
        shown.pause().stop().destroy();
        // Pausing, stopping and destroying the invoice screen must release the download service,
        // leaving the application no bound connections.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theOnlineTabsPageListsTheMembersOrder() throws Exception {
        String cookie = CartServerCalls.signIn();
        Matcher m = Pattern.compile("订单号：(SO\\d+)").matcher(CartServerCalls.placeOrder(cookie, "20003"));
        assertTrue(m.find());
        HomeTestSupport.chooseMall();

        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(GEApplication.getInstance(), AllOrderActivity.class)).setup().get();
        ((TabLayout) orders.findViewById(R.id.tab_all_order)).getTabAt(1).select();
        WebView[] web = new WebView[1];
        // The one-element array lets the lambda keep the web view it found; the wait ends only
        // once that view exists and has loaded a URL.
        assertTrue(HomeTestSupport.waitFor(() -> (web[0] = orders.findViewById(R.id.web_view_for_open)) != null
                && shadowOf(web[0]).getLastLoadedUrl() != null));
        // the page as the web view asks for it, with the cookies it holds for the page
        String url = shadowOf(web[0]).getLastLoadedUrl();
        // The page is fetched again with the URL's path and query and the cookies CookieManager
        // holds for it, so the check sees what the server sends the web view.
        String page = CartServerCalls.call("GET", new URL(url).getFile(), null, CookieManager.getInstance().getCookie(url));
        assertTrue(page, page.contains("订单号：" + m.group(1)));
    }

    @Test
    public void theOtherOrdersTabListsTheKindsOfOrdersAndOneOpensItsList() throws Exception {
        CartServerCalls.signIn();
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(GEApplication.getInstance(), AllOrderActivity.class)).setup().get();
        ((TabLayout) orders.findViewById(R.id.tab_all_order)).getTabAt(2).select();
        View content = orders.findViewById(android.R.id.content);
        // The third tab lists kinds of orders as rows found by their label, and tapping that one
        // must start ScanShoppingOrderListActivity.
        assertTrue(HomeTestSupport.waitFor(() -> rowWithText(content, "扫码购订单") != null));
        rowWithText(content, "扫码购订单").performClick();
        assertEquals(ScanShoppingOrderListActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTurnedScreenShowsOneTabNotANewOneOverTheKeptOne() throws Exception {
        CartServerCalls.signIn();
        ActivityController<AllOrderActivity> page = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent(GEApplication.getInstance(), AllOrderActivity.class)).setup();
        ViewGroup before = page.get().findViewById(R.id.fl_all_order_content);
        // Before recreation the content frame holds exactly one child.
        assertTrue(HomeTestSupport.waitFor(() -> before.getChildCount() == 1));

        // Turning the device makes the page again, with the tabs the system kept.
        page.recreate();
        // recreate() rebuilds the activity from its saved state, so tabs kept by the system come
        // back alongside any the new activity adds.
        ViewGroup tabs = page.get().findViewById(R.id.fl_all_order_content);
        assertTrue(HomeTestSupport.waitFor(() -> tabs.getChildCount() > 0));
        // Idling the main looper for one second runs delayed work, so a tab added late is counted
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int shown = 0;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        // Hidden children are allowed in the frame, but exactly one may be visible.
        assertEquals(1, shown);
    }
}
