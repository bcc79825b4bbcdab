/*
 * Settlement page for convenience-store scanning. initView loads the goods list that the scan page
 * saved in GoodsCacheManager and hands it, with the RecyclerView, to the presenter. The presenter
 * then drives the page through showLoading, showTotal, addGoodsItem and removeGoodsItem. The pay
 * button turns the list's rows into order goods with
 * ScanCodePurchaseGoodsSuperMarketFragment.goodsInfoOf and passes them to the presenter. The
 * building number for the order comes from the container's ViewModel through getInputCode.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goods711;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.feature.scan.goods.local.storage.cache.GoodsCacheManager;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.SCPGoodsNetworkParamsInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean.StoreBuildingInfo;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerViewModel;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseGoodsAdapter;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.ScanCodePurchaseGoodsSuperMarketFragment;
import com.zalteren.agile.ui.fragment.BaseToolbarPresenterFragment;

import java.util.List;

/**
 * 711便利店的扫码购物结算页：列出扫码页存下的已扫商品和合计，去支付时创建订单（支付页由Presenter打开）。
 */
public class ScanCodePurchaseGoodsFragment extends
        BaseToolbarPresenterFragment<ScanCodePurchaseGoodsContract.View<ScanCodePurchaseGoodsContract.Presenter<?, ?>>,
                ScanCodePurchaseGoodsContract.Presenter<?, ?>>
        implements ScanCodePurchaseGoodsContract.View<ScanCodePurchaseGoodsContract.Presenter<?, ?>> {

    RecyclerView goodsList;
    AppCompatTextView totalAmountView;

    @Override
    @Nullable
    public ScanCodePurchaseGoodsContract.Presenter<?, ?> initPresenter() {
        return new ScanCodePurchaseGoodsPresenter();
    }

    @Override
    public void setPresenter(@NonNull ScanCodePurchaseGoodsContract.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_scan_code_purchase_goods;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        goodsList = view.findViewById(R.id.rv_scan_code_purchase_goods_list);
        totalAmountView = view.findViewById(R.id.tv_scan_code_purchase_goods_total_amount);
        // If goodsInfoOf returns null or no presenter is attached, tapping pay does nothing.
        view.findViewById(R.id.tv_scan_code_purchase_goods_pay).setOnClickListener(v -> {
            List<SCPGoodsNetworkParamsInfo.GoodsInfo> goodsInfoList = ScanCodePurchaseGoodsSuperMarketFragment.goodsInfoOf(goodsList);
            if (goodsInfoList != null && mPresenter != null) {
                mPresenter.setGoodsList(goodsInfoList);
            }
        });
        if (mPresenter != null) {
            // The rows come from the cache written by the scan page and the adapter, so this page
            // shows whatever was saved there last.
            mPresenter.bindGoodsList(goodsList, GoodsCacheManager.INSTANCE.loadGoods(getActivity()));
        }
    }

    /**
     * 无法计价的商品正在移除时，商品列表上显示加载中；移除后重算合计时关闭。
     */
    @Override
    public void showLoading(boolean isDeleting) {
        if (isDeleting) {
            getStatusViewManager().showLoadingStatusView(R.id.cl_scan_code_purchase_goods_container);
        } else {
            dismissStatusView();
        }
    }

    /**
     * Scrolls to the row whose count has just changed.
     */
    @Override
    public void addGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem goods) {
        // GoodsItem keeps Object.equals, so the same instance must be passed. An item not in the
        // list gives -1, and the list does not scroll.
        int position = ((ScanCodePurchaseGoodsAdapter) goodsList.getAdapter()).getData().indexOf(goods);
        if (position >= 0) {
            goodsList.scrollToPosition(position);
        }
    }

    @Override
    public void showTotal(@NonNull SpannableString text) {
        totalAmountView.setText(text);
    }

    /**
     * @return 当前门店楼栋编号（容器确认门店时给出）
     */
    @Override
    @Nullable
    public String getInputCode() {
        // Reads the activity-scoped value set when the container's store was picked; it is null
        // before that.
        StoreBuildingInfo storeBuildingInfo = new ViewModelProvider(requireActivity())
                .get(ScanCodePurchaseContainerViewModel.class).getStoreBuildingInfo().getValue();
        return storeBuildingInfo == null ? null : storeBuildingInfo.getNumber();
    }

    /**
     * 楼栋编号不是本页输入的，没有要清除的输入。
     */
    @Override
    public void clearInput() {
    }

    @Override
    @Nullable
    public FragmentActivity getCurrentActivity() {
        return getActivity();
    }

    /**
     * Called while the total is still being summed over the list, so the goods leaves the list
     * (and the cache) once that is done; the total is then summed again.
     */
    @Override
    public void removeGoodsItem(ScanCodePurchaseGoodsAdapter.GoodsItem goods) {
        // remove works by identity here. If the item is already gone, nothing is removed, but the
        // cache is still rewritten and the total is summed again.
        goodsList.post(() -> {
            ScanCodePurchaseGoodsAdapter adapter = (ScanCodePurchaseGoodsAdapter) goodsList.getAdapter();
            adapter.getData().remove(goods);
            adapter.notifyDataSetChanged();
            GoodsCacheManager.INSTANCE.saveGoods(getContext(), adapter.getData());
            mPresenter.updateGoodsItems(adapter.getData());
        });
    }

    @Override
    @Nullable
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    protected void releaseOnDestroyView() {
    }

    @Override
    protected void releaseOnDestroy() {
    }
}
