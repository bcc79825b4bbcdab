/*
 * Shows the scanned goods in a dialog pinned to the bottom of the screen and as wide as the
 * screen. When the view is created, it hands the list to the presenter for binding. It then copies
 * the activity-scoped scanned goods from the shared view model into adapter items, sorted by
 * shopping bag type. syncGoodsCounts goes the other way: it writes counts edited in the adapter
 * back into the shared entries, matching goods id to commodity number. Both paths do nothing
 * unless the fragment is attached to an activity and the list already holds a
 * ScanCodePurchaseGoodsAdapter.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.shoppingbag;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.data.bean.QueryScannedGoodsDataBean;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.LocalScannedGoodsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerViewModel;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDataPresenterDialogFragment;
import com.zalteren.agile.util.ToastUtils;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.internal.CancelAdapt;

public final class SCPShoppingBagDialogFragment
        extends BaseDataPresenterDialogFragment<SCPShoppingBagContract.View<SCPShoppingBagContract.Presenter<?, ?>>,
        SCPShoppingBagContract.Presenter<?, ?>> implements SCPShoppingBagContract.View<SCPShoppingBagContract.Presenter<?, ?>>, CancelAdapt {

    /**
     * Assigned in initView, so it is null before the view exists; both the sync and load paths
     * check for that.
     */
    private RecyclerView rvGoods;

    @Override
    protected int getInflateLayoutId() {
        return R.layout.dialog_fragment_scan_code_purchase_shopping_bag;
    }

    @Nullable
    @Override
    public SCPShoppingBagContract.Presenter<?, ?> initPresenter() {
        return new SCPShoppingBagPresenter();
    }

    @Override
    public void setPresenter(@NotNull SCPShoppingBagContract.Presenter<?, ?> presenter) {
        mPresenter = presenter;
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Override
    public void syncGoodsCounts() {
        // For each shared entry, every adapter item is scanned, and any item whose commodity
        // number equals the entry id overwrites the entry count. If several items match, the last
        // one wins. Example: entry A with count 1 and item A with count 3 leaves the entry at 3.
        // Entries are changed in place, and no new LiveData value is set.
        if (rvGoods != null) {
            RecyclerView.Adapter adapter = rvGoods.getAdapter();
            if (adapter instanceof ScanCodePurchaseGoodsAdapter) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Scoping to the activity returns the same view model instance that the
                    // activity's other screens share, which makes the scanned list common to them.
                    ScanCodePurchaseContainerViewModel model = new ViewModelProvider(activity)
                            .get(ScanCodePurchaseContainerViewModel.class);
                    LiveData<List<LocalScannedGoodsInfo>> liveData = model.getScannedGoods();
                    if (liveData != null) {
                        List<LocalScannedGoodsInfo> scannedGoodsInfoList = liveData.getValue();
                        if (scannedGoodsInfoList != null) {
                            int i = 0;
                            for (LocalScannedGoodsInfo info : scannedGoodsInfoList) {
                                List<ScanCodePurchaseGoodsAdapter.GoodsItem> items = ((ScanCodePurchaseGoodsAdapter) adapter).getData();
                                int j = 0;
                                for (ScanCodePurchaseGoodsAdapter.GoodsItem item : items) {
                                    // Objects.equals also treats a null id and a null commodity
                                    // number as a match.
                                    if (Objects.equals(info.getId(), item.getGoods().getCommoNo())) {
                                        info.setCount(item.getCount());
                                    }
                                    j++;
                                }
                                i++;
                            }
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return this.getContext();
    }

    @NotNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Override
    protected void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        AppCompatImageView ivClose = view.findViewById(R.id.iv_scp_shopping_bag_close);
        rvGoods = view.findViewById(R.id.rv_scp_shopping_bag_list);
        // dismissAllowingStateLoss closes the dialog even after the host state has been saved,
        // where a plain dismiss would throw.
        ivClose.setOnClickListener(v -> SCPShoppingBagDialogFragment.this.dismissAllowingStateLoss());
        // Binding comes after rvGoods is found and before loadScannedGoods, which only fills a
        // list that already has a ScanCodePurchaseGoodsAdapter.
        if (mPresenter != null) {
            mPresenter.bindRecyclerView(rvGoods);
        }
        loadScannedGoods();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists once onStart runs, so the layout of the window is set here
        // rather than in initView.
        setDialogWindow(window -> {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogBottomStyle);
            int dialogWidth = getResources().getDisplayMetrics().widthPixels;
            int dialogHeight = getResources().getDisplayMetrics().heightPixels / 2;
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is always the full screen width. The height stays the window's current
            // height and falls back to half the screen only when there are no attributes. Example:
            // on a 1080x2340 screen, the fallback is 1080 by 1170.
            window.setLayout(dialogWidth, params == null ? dialogHeight : params.height);
        });
    }

    @Override
    public void showToast(@NotNull ToastUtils.ToastConfig config) {
        super.showToast(config);
    }

    @Override
    protected void releaseOnDestroyView() {
    }

    @Override
    protected void releaseOnDestroy() {
    }

    private void loadScannedGoods() {
        if (rvGoods != null) {
            RecyclerView.Adapter adapter = rvGoods.getAdapter();
            if (adapter instanceof ScanCodePurchaseGoodsAdapter) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    List<ScanCodePurchaseGoodsAdapter.GoodsItem> items = new ArrayList<>();
                    ScanCodePurchaseContainerViewModel model = new ViewModelProvider(activity)
                            .get(ScanCodePurchaseContainerViewModel.class);
                    LiveData<List<LocalScannedGoodsInfo>> liveData = model.getScannedGoods();
                    if (liveData != null) {
                        List<LocalScannedGoodsInfo> scannedGoodsInfoList = liveData.getValue();
                        // sortWith sorts the shared list in place, so the new order is seen by
                        // everyone reading the view model. Lists with zero or one entry are left
                        // untouched.
                        if (scannedGoodsInfoList != null && scannedGoodsInfoList.size() > 1) {
                            CollectionsKt.sortWith(scannedGoodsInfoList, new ShoppingBagTypeComparator<>());
                        }
                    }
                    if (liveData != null) {
                        // The value is read again here, so the conversion sees the list as it was
                        // just sorted.
                        List<LocalScannedGoodsInfo> scannedGoodsInfoList = liveData.getValue();
                        if (scannedGoodsInfoList != null) {
                            for (LocalScannedGoodsInfo info : scannedGoodsInfoList) {
                                // Entries with a null or empty id are dropped, so the adapter can
                                // hold fewer items than the shared list.
                                if (!TextUtils.isEmpty(info.getId())) {
                                    // Each entry is rebuilt as a query bean: the entry id becomes
                                    // the commodity number, and the barcode, name and current
                                    // price are carried over.
                                    QueryScannedGoodsDataBean bean = new QueryScannedGoodsDataBean();
                                    bean.setBarCode(info.getBarCode());
                                    bean.setCommoNo(info.getId());
                                    bean.setCommoName(info.getName());
                                    bean.setCurrPric(info.getCurrPrice());
                                    // the last two parameters keep their default values
                                    ScanCodePurchaseGoodsAdapter.GoodsItem item = new ScanCodePurchaseGoodsAdapter.GoodsItem(bean, info.getCount(), true, info.getShoppingBagType(), false, null);
                                    items.add(item);
                                }
                            }
                        }
                    }
                    ((ScanCodePurchaseGoodsAdapter) adapter).setNewData(items);
                }
            }
        }
    }
}
