/*
 * Opens the shopping-bag dialog from the goods page of the scan-and-buy flow. It checks that a bag
 * picked there joins the goods to pay, and that the dialog survives an activity recreation and
 * still closes on OK. Before each test, a member signs in, the global config fetched from the API
 * is stored in GEApplication, a mall is chosen and store "1001" is set. The dialog can sit in a
 * child fragment manager, so a recursive search finds it. Rows are found by goods name rather than
 * by position.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.shoppingbagsupmarket;

import static com.zendavex.mobile.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.home.HomeTestSupport;
import com.zendavex.mobile.home.personal.PersonalTestSupport;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GlobalConfigResponse;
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
import org.robolectric.android.controller.ActivityController;


import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingBagDialogFragmentTest {

    @BeforeClass
    public static void startServer() {
        ShopServer.start();
    }

    @Before
    public void signInAtTheSupermarketWithTheConfig() throws Exception {
        // signInWithProfile returns the API service, and the config fetch on the next line reuses
        // it with the "8.106" argument.
        ZendavexApiService api = PersonalTestSupport.signInWithProfile(RuntimeEnvironment.getApplication());
        // The splash loads the global config (with the bag types) at start.
        GEApplication.getInstance().setConfig(new Gson().fromJson(api.getGlobalConfig("8.106"), GlobalConfigResponse.class).getData());
        // The mall chosen earlier, as the home screen keeps it.
        HomeTestSupport.chooseMall();
        HomepageModuleStoreInfoBean store = new HomepageModuleStoreInfoBean();
        store.setCompany_no("1001");
        store.setCompany_name("中心广场店");
        store.setGroupType("4");
        GEApplication.getInstance().setCurrentStore(store);
    }

    private static ShoppingBagDialogFragment bagDialog(FragmentManager fm) {
        // Depth-first search through each fragment and then its child manager. It returns the
        // first ShoppingBagDialogFragment found, or null when none is attached. A null result is
        // what the rotation test waits for after OK.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ShoppingBagDialogFragment) {
                return (ShoppingBagDialogFragment) f;
            }
            ShoppingBagDialogFragment inner = bagDialog(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Linear scan by goods name that returns -1 when the name is absent; the tests use -1 to
     * assert that a bag was not added.
     */
    private static int rowOf(ScanCodePurchaseGoodsAdapter adapter, String name) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(adapter.getData().get(i).getGoods().getCommoName())) {
                return i;
            }
        }
        return -1;
    }

    /** Scans a goods, settles to the goods page and taps its shopping bag button. */
    private static ActivityController<ScanCodePurchaseContainerActivity> openBagDialog() {
        // The method returns the controller rather than the activity, so the rotation test can
        // recreate the activity. The dialog only shows up some time after the final click, and
        // callers wait for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodePurchaseContainerActivity.class)
                .putExtra("BUNDLE_start_scan_code_purchase_page", true);
        ActivityController<ScanCodePurchaseContainerActivity> controller = Robolectric.buildActivity(ScanCodePurchaseContainerActivity.class, intent).setup();
        ScanCodePurchaseContainerActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_scan_code_container_purchase_barcode)).setText("6901234500011");
        activity.findViewById(R.id.tv_scan_code_container_purchase_query).performClick();
        RecyclerView scanned = activity.findViewById(R.id.rv_scan_code_container_purchase_goods);
        // The test waits on the adapter's item count and guards against a null adapter, because
        // the list may not be bound yet when polling starts.
        assertTrue(waitFor(() -> scanned.getAdapter() != null && scanned.getAdapter().getItemCount() == 1));
        activity.findViewById(R.id.tv_scan_code_container_purchase_settle).performClick();
        // The shopping-bag button exists only once settling has swapped in the goods page.
        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_scan_code_purchase_goods_shopping_bag) != null));

        activity.findViewById(R.id.tv_scan_code_purchase_goods_shopping_bag).performClick();
        return controller;
    }

    @Test
    public void aBagPickedInTheDialogJoinsTheGoodsToPay() {
        ScanCodePurchaseContainerActivity activity = openBagDialog().get();
        ShoppingBagDialogFragment[] dialog = new ShoppingBagDialogFragment[1];
        // The test waits for both the fragment and its view, because the view is created after the
        // fragment is attached.
        assertTrue(waitFor(() -> (dialog[0] = bagDialog(activity.getSupportFragmentManager())) != null && dialog[0].getView() != null));
        RecyclerView bags = dialog[0].getView().findViewById(R.id.rv_scp_shopping_bag_list);
        ScanCodePurchaseGoodsAdapter bagAdapter = (ScanCodePurchaseGoodsAdapter) bags.getAdapter();
        // Both bag types must have loaded before the test picks one. The big bag then starts at
        // count 0.
        assertTrue(waitFor(() -> rowOf(bagAdapter, "环保购物袋（大）") >= 0 && rowOf(bagAdapter, "环保购物袋（小）") >= 0));
        int big = rowOf(bagAdapter, "环保购物袋（大）");
        assertEquals(0, bagAdapter.getData().get(big).getCount());

        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create view
        // holders. Without them, findViewHolderForAdapterPosition would return null on the next
        // line.
        bags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        bags.layout(0, 0, 1080, 1920);
        bags.findViewHolderForAdapterPosition(big).itemView.findViewById(R.id.iv_scan_code_purchase_goods_increase).performClick();
        // The increase click changes the adapter's data at once, so the count is checked without
        // waiting.
        assertEquals(1, bagAdapter.getData().get(big).getCount());
        // OK carries the picked counts back to the goods page's list to pay.
        dialog[0].getView().findViewById(R.id.tv_shopping_bag_ok).performClick();

        RecyclerView toPay = activity.findViewById(R.id.rv_scan_code_purchase_goods_list);
        ScanCodePurchaseGoodsAdapter payAdapter = (ScanCodePurchaseGoodsAdapter) toPay.getAdapter();
        assertTrue(waitFor(() -> rowOf(payAdapter, "环保购物袋（大）") >= 0));
        assertEquals(1, payAdapter.getData().get(rowOf(payAdapter, "环保购物袋（大）")).getCount());
        // A bag left at count 0 must not be added to the goods to pay.
        assertEquals(-1, rowOf(payAdapter, "环保购物袋（小）"));
    }

    @Test
    public void theBagDialogKeptOverARotationClosesOnOk() {
        ActivityController<ScanCodePurchaseContainerActivity> controller = openBagDialog();
        assertTrue(waitFor(() -> bagDialog(controller.get().getSupportFragmentManager()) != null));
        // recreate destroys and rebuilds the activity the way a rotation does. The fragment
        // manager is therefore read from the new activity, not the old one.
        controller.recreate();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        ShoppingBagDialogFragment[] dialog = new ShoppingBagDialogFragment[1];
        assertTrue(waitFor(() -> (dialog[0] = bagDialog(fm)) != null && dialog[0].getView() != null));

        dialog[0].getView().findViewById(R.id.tv_shopping_bag_ok).performClick();
        // OK must also dismiss the restored dialog, leaving no ShoppingBagDialogFragment in any
        // manager.
        assertTrue(waitFor(() -> bagDialog(fm) == null));
    }
}
