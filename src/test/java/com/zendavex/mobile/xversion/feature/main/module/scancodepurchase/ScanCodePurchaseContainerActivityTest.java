/*
 * Tests the scan-and-buy container screen against a local shop server. Barcodes are typed into the
 * query field, the scanned goods and the total are read from the adapter and views, and settling
 * is followed to the pay page that a WebViewActivity opens. ShopServer starts once for the class.
 * Before each test, a member signs in and store "1001" with group type "4" is set on the
 * GEApplication singleton, which the activity reads. Answers come back asynchronously, so every
 * check polls with waitFor. The coupon test also reads the server's own order from ShopState to
 * compare what was charged.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase;

import static com.zendavex.mobile.home.HomeTestSupport.reach;
import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class ScanCodePurchaseContainerActivityTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Before
    public void signInAtTheSupermarket() throws Exception {
        // This runs before every test, so each screen opens signed in and with a store chosen. The
        // 7-11 test in goods711 sets "S000" and group type "1" instead.
        PersonalTestSupport.signInWithProfile(RuntimeEnvironment.getApplication());
        HomepageModuleStoreInfoBean store = new HomepageModuleStoreInfoBean();
        store.setCompany_no("1001");
        store.setCompany_name("中心广场店");
        store.setGroupType("4");
        GEApplication.getInstance().setCurrentStore(store);
    }

    /** Opened the way the home screen's scan entry opens it. */
    private ScanCodePurchaseContainerActivity open() {
        // The "BUNDLE_start_scan_code_purchase_page" extra set to true is how the home scan entry
        // opens the screen; the other scan-and-buy tests open it with the same flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodePurchaseContainerActivity.class)
                .putExtra("BUNDLE_start_scan_code_purchase_page", true);
        return Robolectric.buildActivity(ScanCodePurchaseContainerActivity.class, intent).setup().get();
    }

    /**
     * Fills the barcode field and clicks the query button, taking the manual path in place of a
     * camera scan. The lookup answers later, so callers wait on the adapter's data.
     */
    private static void typeBarcode(ScanCodePurchaseContainerActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_scan_code_container_purchase_barcode)).setText(code);
        activity.findViewById(R.id.tv_scan_code_container_purchase_query).performClick();
    }

    private static ScanCodePurchaseGoodsAdapter goods(ScanCodePurchaseContainerActivity activity) {
        // The tests read the adapter's data list rather than row views, so their checks do not
        // depend on the list having been laid out.
        return (ScanCodePurchaseGoodsAdapter) ((RecyclerView) activity.findViewById(R.id.rv_scan_code_container_purchase_goods)).getAdapter();
    }

    @Test
    public void aKnownBarcodeIsListedAndAnUnknownOneRefused() {
        ScanCodePurchaseContainerActivity activity = open();
        typeBarcode(activity, "6901234500011");
        assertTrue(waitFor(() -> goods(activity).getData().size() == 1));
        assertEquals("有机纯牛奶 250ml×12", goods(activity).getData().get(0).getGoods().getCommoName());

        typeBarcode(activity, "6900000000000");
        // The toast appears only once the lookup answers, so the test polls for it. The list must
        // still hold one row after that, because an unknown code adds nothing.
        assertTrue(waitFor(() -> "未查询到该商品".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, goods(activity).getData().size());
    }

    @Test
    public void scanningTheSameGoodsAgainRaisesItsCountAndTheTotal() {
        ScanCodePurchaseContainerActivity activity = open();
        typeBarcode(activity, "6901234500028");
        assertTrue(waitFor(() -> goods(activity).getData().size() == 1));
        typeBarcode(activity, "6901234500028");
        // The same code typed twice must merge into the existing row and raise its count to 2, not
        // add a second row.
        assertTrue(waitFor(() -> goods(activity).getData().get(0).getCount() == 2));
        TextView total = activity.findViewById(R.id.tv_scan_code_container_purchase_price);
        // Only the ending "90.00" is compared, so any currency sign or spacing before it does not
        // matter; two units of this goods give that total.
        assertTrue(total.getText().toString(), total.getText().toString().endsWith("90.00"));
    }

    @Test
    public void settlingCreatesAnOrderAndOpensItsPayPage() {
        ScanCodePurchaseContainerActivity activity = open();
        typeBarcode(activity, "6901234500035");
        assertTrue(waitFor(() -> goods(activity).getData().size() == 1));
        activity.findViewById(R.id.tv_scan_code_container_purchase_settle).performClick();
        // The pay button exists only after settling has swapped in the goods page, so the test
        // waits for the view before clicking.
        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_scan_code_purchase_goods_pay) != null));
        activity.findViewById(R.id.tv_scan_code_purchase_goods_pay).performClick();
        // The one-element array lets the lambda keep the intent it polls for, because a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        // Each poll takes the next started activity and consumes it, so activities started before
        // the WebViewActivity are skipped over until the pay page appears.
        assertTrue(waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && WebViewActivity.class.getName().equals(started[0].getComponent().getClassName())));
        assertNotNull(started[0].getStringExtra("url"));
        // The pay URL carries the order number after "order_id=", and in this flow that number
        // starts with "SM".
        assertTrue(started[0].getStringExtra("url").contains("order_id=SM"));
    }

    @Test
    public void anOrderWithACouponChargesThePriceItWasQuoted() throws Exception {
        // The member takes the coupon centre's first coupon (满100减10 at store 1001) as its list does.
        LoginToken token = GEApplication.getInstance().getToken();
        // The coupon is received straight through the API service, using the signed-in token,
        // before the screen opens. That way the member already holds the coupon when the order is
        // priced.
        ZendavexApiService.getInstance(RuntimeEnvironment.getApplication()).getCouponWithUrl("http://api.mall.example:8888/api/v1/coupon/receive",
                token.getToken_type(), token.getAccess_token(), "1", "1001", "880010000101");
        ScanCodePurchaseContainerActivity activity = open();
        typeBarcode(activity, "6901234500035");
        assertTrue(waitFor(() -> goods(activity).getData().size() == 1));
        activity.findViewById(R.id.tv_scan_code_container_purchase_settle).performClick();
        // 保温杯 129.00 less the coupon's 10.
        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_accept_price) != null
                && "￥119.00".contentEquals(((TextView) activity.findViewById(R.id.tv_accept_price)).getText())));
        // The goods page's total view must pass HomeTestSupport.reach before the pay button is
        // clicked.
        assertTrue(reach(activity.findViewById(R.id.tv_scan_code_purchase_goods_total_amount)));
        activity.findViewById(R.id.tv_scan_code_purchase_goods_pay).performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                && WebViewActivity.class.getName().equals(started[0].getComponent().getClassName())));
        // Drops everything up to and including "order_id=". For example, ".../pay?order_id=SM42"
        // leaves "SM42", which is then looked up among the server's orders.
        String orderNo = started[0].getStringExtra("url").replaceFirst(".*order_id=", "");
        // The total the server stored must equal the 119.00 the screen showed, so the amount
        // charged agrees with the amount quoted; 0.001 allows for double rounding.
        assertEquals(119.0, ShopState.data().orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst().get().total, 0.001);
    }
}
