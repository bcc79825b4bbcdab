/*
 * Purchase scan page. While the page is resumed, a camera scanner reads barcodes and hands each
 * code to the presenter's updateCompanyInfo. Typed codes go to queryGoodsByBarCode instead. The
 * presenter returns found goods through showScannedGoods, which merges them into the adapter's
 * list, saves the list to GoodsCacheManager and reports it back to the presenter. Totals arrive
 * through showPriceText. The settle button asks the container activity to show the settlement
 * page, which reads the same cached list.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.purchase;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zalteren.agile.ui.fragment.BaseToolbarPresenterFragment;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.scanner.core.decoding.BarcodeDecoder;
import com.zendavex.mobile.scanner.core.decoding.PreviewScanner;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.StoreBuildingInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerViewModel;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;

import java.io.IOException;
import java.util.List;

/**
 * <pre>
 *   desc  : 扫码购物的扫码页：扫描（或输入）商品条码查询商品，加入已扫商品列表，显示合计，去结算。
 * </pre>
 */
public class ScanCodePurchaseFragment
        extends BaseToolbarPresenterFragment<ScanCodePurchaseContract.View<ScanCodePurchaseContract.Presenter<?, ?>>,
        ScanCodePurchaseContract.Presenter<?, ?>>
        implements ScanCodePurchaseContract.View<ScanCodePurchaseContract.Presenter<?, ?>> {

    /**
     * A new scanner is built on each onResume and stopped in onPause, so a fresh camera session
     * starts every time the page is shown.
     */
    private PreviewScanner scanner;
    private ConstraintLayout containerLayout;
    private RecyclerView goodsList;
    private EditText barcodeInput;
    private TextView priceView;

    @Nullable
    @Override
    public ScanCodePurchaseContract.Presenter<?, ?> initPresenter() {
        return new ScanCodePurchasePresenter();
    }

    @Override
    public void setPresenter(@NonNull ScanCodePurchaseContract.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_scan_code_purchase;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        containerLayout = view.findViewById(R.id.cl_scan_code_container_purchase);
        goodsList = view.findViewById(R.id.rv_scan_code_container_purchase_goods);
        barcodeInput = view.findViewById(R.id.et_scan_code_container_purchase_barcode);
        priceView = view.findViewById(R.id.tv_scan_code_container_purchase_price);
        view.findViewById(R.id.tv_scan_code_container_purchase_query).setOnClickListener(v -> {
            // The input is trimmed, so a blank entry sends no query.
            String code = barcodeInput.getText().toString().trim();
            if (!code.isEmpty() && mPresenter != null) {
                mPresenter.queryGoodsByBarCode(code, false);
            }
        });
        view.findViewById(R.id.tv_scan_code_container_purchase_settle).setOnClickListener(v -> {
            // Only the container activity can show the settlement page; under any other host, the
            // button does nothing.
            if (getActivity() instanceof ScanCodePurchaseContainerActivity) {
                ((ScanCodePurchaseContainerActivity) getActivity()).showGoodsPage();
            }
        });
        if (mPresenter != null) {
            // Until a ScanCodePurchaseGoodsAdapter is attached to goodsList, addGoodsItem and
            // showScannedGoods do nothing.
            mPresenter.initRecyclerView(goodsList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only MODE_BARCODE is requested here, unlike GetScanCodeFragment, which also adds
        // MODE_QRCODE.
        scanner = new PreviewScanner(requireContext(), BarcodeDecoder.MODE_BARCODE, code -> {
            if (mPresenter != null) {
                // The door closes over the camera; the goods are queried when it has closed.
                mPresenter.updateCompanyInfo(false, code);
            }
            return true;
        });
        try {
            scanner.start();
        } catch (IOException e) {
            showToast(R.string.tips_camera_open_failed);
        }
    }

    @Override
    public void onPause() {
        // The scanner is stopped before super.onPause, so the camera session ends while the page
        // is still attached.
        scanner.stop();
        super.onPause();
    }

    @Override
    public void showPriceText(@NonNull SpannableString spanPriceText) {
        priceView.setText(spanPriceText);
    }

    /**
     * @return 当前门店楼栋编号
     */
    @Nullable
    @Override
    public String getCompanyNo() {
        // A detached fragment has no activity and therefore no building number.
        if (getActivity() == null) {
            return null;
        }
        StoreBuildingInfo info = new ViewModelProvider(getActivity()).get(ScanCodePurchaseContainerViewModel.class)
                .getStoreBuildingInfo().getValue();
        return info == null ? null : info.getNumber();
    }

    @Nullable
    @Override
    public FragmentActivity getCurrentActivity() {
        return getActivity();
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    /**
     * Scrolls to the goods row that has just changed.
     */
    @Override
    public void addGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem item) {
        ScanCodePurchaseGoodsAdapter adapter = goodsAdapter();
        // contains and indexOf compare by identity, because GoodsItem keeps Object.equals.
        if (adapter != null && adapter.getData().contains(item)) {
            goodsList.scrollToPosition(adapter.getData().indexOf(item));
        }
    }

    /**
     * A goods scanned again counts one more; a new one joins the top of the list with count 1.
     */
    @Override
    public void showScannedGoods(@NonNull QueryScannedGoodsDataBean data) {
        ScanCodePurchaseGoodsAdapter adapter = goodsAdapter();
        if (adapter == null) {
            return;
        }
        List<ScanCodePurchaseGoodsAdapter.GoodsItem> goods = adapter.getData();
        for (int i = 0; i < goods.size(); i++) {
            QueryScannedGoodsDataBean bean = goods.get(i).getGoods();
            // Matching is by commodity number. Data without one never merges and always adds a
            // row. For example, scanning the same goods twice gives one row with count 2. A merge
            // goes through increaseGoodsCount, which saves the cache and tells the adapter's
            // listener, rather than updateGoodsList.
            if (bean != null && data.getCommoNo() != null && data.getCommoNo().equals(bean.getCommoNo())) {
                adapter.increaseGoodsCount(i);
                barcodeInput.setText("");
                return;
            }
        }
        // The new row has count 1, is selected, and has type -1 (ordinary goods, so reducing it to
        // 0 removes it). It is not flagged and has no remark.
        goods.add(0, new ScanCodePurchaseGoodsAdapter.GoodsItem(data, 1, true, -1, false, null));
        adapter.notifyDataSetChanged();
        // Adding the row directly bypasses the adapter's change path, so the cache save is done
        // here.
        GoodsCacheManager.INSTANCE.saveGoods(getContext(), goods);
        if (mPresenter != null) {
            mPresenter.updateGoodsList(goods);
        }
        // The new row is first, so the list scrolls to the top.
        goodsList.scrollToPosition(0);
        barcodeInput.setText("");
    }

    /**
     * The door has opened again: the typed code is done with.
     */
    @Override
    public void clearList() {
        barcodeInput.setText("");
    }

    @Nullable
    @Override
    public ConstraintLayout getContainerLayout() {
        return containerLayout;
    }

    @Override
    public HomepageModuleStoreInfoBean getStoreInfo() {
        // The store saved by the container when the user picked it.
        return GEApplication.getInstance().getScanCodeCurrentmallInfo();
    }

    @Override
    public void hideLoading() {
        dismissStatusView();
    }

    @Nullable
    private ScanCodePurchaseGoodsAdapter goodsAdapter() {
        return goodsList.getAdapter() instanceof ScanCodePurchaseGoodsAdapter
                ? (ScanCodePurchaseGoodsAdapter) goodsList.getAdapter() : null;
    }

    @Override
    protected void releaseOnDestroyView() {
    }

    @Override
    protected void releaseOnDestroy() {
    }
}
