/*
 * Walks one purchase at a 7-11 store, company "S000" with group type "1", from a typed barcode to
 * a created order. The scanned item is listed in the container, and settling swaps in
 * ScanCodePurchaseGoodsFragment, whose list and total are checked. Paying opens a WebViewActivity
 * whose URL names the newest order on the shop server. That order's store, unpaid status and total
 * are then read from ShopState, which ties what the screen showed to what the server recorded.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopServer;
import server.ShopState;

@RunWith(RobolectricTestRunner.class)
public class ScanCodePurchaseGoodsFragmentTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Test
    public void aSevenElevenListsTheScannedGoodsAndSettlesToTheOrdersPayPage() throws Exception {
        // This signs in with plain signIn rather than signInWithProfile, so the profile is filled
        // in by hand just below.
        PersonalTestSupport.signIn(RuntimeEnvironment.getApplication());
        // the profile the home screen keeps after sign-in: the goods query sends its mobile
        UserInfo user = new UserInfo();
        user.setMobile(PersonalTestSupport.MOBILE);
        GEApplication.getInstance().setUserInfo(user);
        HomepageModuleStoreInfoBean store = new HomepageModuleStoreInfoBean();
        store.setCompany_no("S000");
        store.setCompany_name("7-11便利店");
        store.setGroupType("1");
        GEApplication.getInstance().setCurrentStore(store);
        // The activity is opened with the same start flag the home scan entry uses, after the
        // store is set, because the screen reads the current store from GEApplication.
        ScanCodePurchaseContainerActivity activity = Robolectric.buildActivity(ScanCodePurchaseContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodePurchaseContainerActivity.class)
                        .putExtra("BUNDLE_start_scan_code_purchase_page", true)).setup().get();

        ((EditText) activity.findViewById(R.id.et_scan_code_container_purchase_barcode)).setText("6901234500011");
        activity.findViewById(R.id.tv_scan_code_container_purchase_query).performClick();
        RecyclerView scanned = activity.findViewById(R.id.rv_scan_code_container_purchase_goods);
        assertTrue(waitFor(() -> ((ScanCodePurchaseGoodsAdapter) scanned.getAdapter()).getData().size() == 1));
        activity.findViewById(R.id.tv_scan_code_container_purchase_settle).performClick();

        // The check goes through the fragment manager and the container id, which confirms that
        // ScanCodePurchaseGoodsFragment is the goods page shown for this store and not another
        // one.
        assertTrue(waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_scan_code_purchase_container) instanceof ScanCodePurchaseGoodsFragment));
        ScanCodePurchaseGoodsAdapter goods = (ScanCodePurchaseGoodsAdapter)
                ((RecyclerView) activity.findViewById(R.id.rv_scan_code_purchase_goods_list)).getAdapter();
        assertEquals("有机纯牛奶 250ml×12", goods.getData().get(0).getGoods().getCommoName());
        TextView total = activity.findViewById(R.id.tv_scan_code_purchase_goods_total_amount);
        assertEquals("\u00a5 59.90", total.getText().toString());

        activity.findViewById(R.id.tv_scan_code_purchase_goods_pay).performClick();
        Intent[] payPage = new Intent[1];
        // The pay page starts only after the order request answers, so the test polls for a
        // started activity instead of reading it once.
        assertTrue(waitFor(() -> (payPage[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(WebViewActivity.class.getName(), payPage[0].getComponent().getClassName());
        String url = payPage[0].getStringExtra("url");
        // The last order in the server's list is taken as the one just created. This holds only
        // while nothing else places an order between settling and this line.
        ShopState.Order order = ShopState.data().orders.get(ShopState.data().orders.size() - 1);
        // The URL must end with exactly the pay path followed by this order's number.
        assertTrue(url, url.endsWith("/scanbuy/pay?order_id=" + order.orderNo));
        assertEquals("S000", order.company_no);
        assertEquals("unpaid", order.status);
        // 59.9 is the single item listed above; 0.001 allows for double rounding.
        assertEquals(59.9, order.total, 0.001);
    }
}
