/*
 * Sets up the scan-code purchase flow. onCreate shows a store picker. Picking a store saves it in
 * the application, posts its company number to the activity-scoped
 * ScanCodePurchaseContainerViewModel as the building number, and puts either the code-capture page
 * or the purchase scan page into the container. The purchase page later calls showGoodsPage to
 * stack the settlement page on top. Companion.isMarket reads the store saved by onStoreSelected,
 * so its answer follows the last pick.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.dialog.ScanMallSelectDialog;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.StoreBuildingInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711.ScanCodePurchaseGoodsFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.ScanCodePurchaseGoodsSuperMarketFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.purchase.ScanCodePurchaseFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.scan.GetScanCodeFragment;

import java.util.ArrayList;

/**
 * <pre>
 *   desc  : 扫码购物容器：先确认扫码门店，再显示扫码购物页（扫商品条码），或带
 *           BUNDLE_start_scan_code_scan_page 时显示扫码取内容页；扫码购物页去结算时显示商品结算页。
 * </pre>
 */
public class ScanCodePurchaseContainerActivity extends AppCompatActivity {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * 当前扫码门店是否为超市（业态"4"），否则为711便利店。订单渠道、查询类型和商品行布局都据此选择。
         */
        public static boolean isMarket() {
            HomepageModuleStoreInfoBean store = GEApplication.getInstance().getScanCodeCurrentmallInfo();
            // TextUtils.equals accepts nulls, so a store with no group type counts as a
            // convenience store. For example, group type "4" gives true and null gives false.
            return store != null && TextUtils.equals(store.getGroupType(), "4");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_purchase_container);
        // No page is placed in the container until a store is picked, so the container stays empty
        // while the dialog is open.
        ScanMallSelectDialog dialog = new ScanMallSelectDialog(this, scanStores());
        dialog.show();
        dialog.setMallSelectListener(this::onStoreSelected);
    }

    /**
     * 可扫码的门店：当前门店；没有时为当前商场。
     */
    private ArrayList<HomepageModuleStoreInfoBean> scanStores() {
        ArrayList<HomepageModuleStoreInfoBean> stores = new ArrayList<>();
        HomepageModuleStoreInfoBean store = GEApplication.getInstance().getCurrentStore();
        // Without a current store, a blank bean is filled from the mall's company number and name.
        // If the mall is also missing, the empty bean is still offered as the only choice.
        if (store == null) {
            MallEntity mall = GEApplication.getInstance().getMallInfo();
            store = new HomepageModuleStoreInfoBean();
            if (mall != null) {
                store.setCompany_no(mall.getCompany_no());
                store.setCompany_name(mall.getCompany_name());
            }
        }
        stores.add(store);
        return stores;
    }

    private void onStoreSelected(HomepageModuleStoreInfoBean store) {
        GEApplication.getInstance().setScanCodeCurrentmallInfo(store);
        // The ViewModel is scoped to this activity, so fragments that read it through their
        // activity see this same value. The store's company number is what they later use as the
        // building number.
        new ViewModelProvider(this).get(ScanCodePurchaseContainerViewModel.class)
                .getStoreBuildingInfo().setValue(new StoreBuildingInfo(store.getCompany_no()));
        // A missing extra defaults to false, which gives the purchase scan page.
        Fragment page = getIntent().getBooleanExtra("BUNDLE_start_scan_code_scan_page", false)
                ? new GetScanCodeFragment() : new ScanCodePurchaseFragment();
        // commitNowAllowingStateLoss applies the replace synchronously and does not throw if the
        // activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_scan_code_purchase_container, page).commitNowAllowingStateLoss();
    }

    /**
     * 结算页（超市：已扫商品、购物袋、优惠券、支付；711便利店：已扫商品、支付）；返回键回到扫码页。
     */
    public void showGoodsPage() {
        // isMarket is evaluated when this is called, so the layout follows the store saved last.
        // Unlike onStoreSelected, this uses plain commit, which runs asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_scan_code_purchase_container, Companion.isMarket()
                        ? new ScanCodePurchaseGoodsSuperMarketFragment() : new ScanCodePurchaseGoodsFragment())
                .addToBackStack(null).commit();
    }
}
