/*
 * Shows a dialog on the bottom half of the screen that lists the scanned goods held in the
 * activity's ScanCodePurchaseContainerViewModel, where quantities can be changed and confirmed.
 * When the view is created, the presenter attaches a ScanCodePurchaseGoodsAdapter, and
 * loadSelectedGoods then fills it from the view model, so setupRecyclerView must run first.
 * Confirming broadcasts each row through the presenter, copies the adapter's counts back into the
 * view model, dismisses, and notifies the OnShoppingBagListener shortly afterwards. Closing or
 * cancelling only dismisses.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.shoppingbagsupmarket;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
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
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;
import com.zalteren.agile.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @Description : 购物袋
 */
public class ShoppingBagDialogFragment extends BaseDataPresenterDialogFragment<ShoppingBagContract.View<ShoppingBagContract.Presenter<?, ?>>, ShoppingBagContract.Presenter<?, ?>> implements ShoppingBagContract.View<ShoppingBagContract.Presenter<?, ?>>, View.OnClickListener, BaseDialogFragment.Callback, CancelAdapt {
    RecyclerView recyclerView;
    /**
     * Set only through newInstance. It is null after the system recreates the dialog.
     */
    private OnShoppingBagListener listener;

    /**
     * The handler is created with the fragment and bound to the looper of the thread that builds
     * it. It is used only to delay the close notification.
     */
    Handler handler = new Handler();

    private void notifyBagClosed() {
        if (listener != null) {
            listener.onBagClosed();
        }
    }

    /**
     * This is the only place the listener is set; a fragment built with the plain constructor
     * leaves notifyBagClosed with nothing to call.
     */
    public static ShoppingBagDialogFragment newInstance(@NonNull OnShoppingBagListener listener) {
        ShoppingBagDialogFragment fragment = new ShoppingBagDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.dialog_fragment_scan_code_purchase_shopping_bag_supermarket;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ImageView ivClose = (AppCompatImageView) view.findViewById(R.id.iv_scp_shopping_bag_close);
        recyclerView = view.findViewById(R.id.rv_scp_shopping_bag_list);
        TextView tvCancel = (AppCompatTextView) view.findViewById(R.id.tv_shopping_bag_cancel);
        TextView tvOk = (AppCompatTextView) view.findViewById(R.id.tv_shopping_bag_ok);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        ivClose.setOnClickListener(this);

        // The adapter must exist before loadSelectedGoods runs, because that method does nothing
        // unless the RecyclerView already holds a ScanCodePurchaseGoodsAdapter.
        if (null != mPresenter) {
            mPresenter.setupRecyclerView(recyclerView);
        }
        loadSelectedGoods();
    }

    /**
     * Builds adapter rows from the view model's current value once rather than observing it, so
     * later LiveData changes do not appear. Nothing happens when the adapter is of another type,
     * the fragment has no activity, or the LiveData holds null.
     */
    private void loadSelectedGoods() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ScanCodePurchaseGoodsAdapter) {
            if (getActivity() == null) {
                return;
            }
            List<ScanCodePurchaseGoodsAdapter.GoodsItem> data = new ArrayList<>();
            // The view model is scoped to the activity, so the dialog gets the same instance as
            // the screen that opened it.
            ScanCodePurchaseContainerViewModel viewModel = new ViewModelProvider(getActivity()).get(ScanCodePurchaseContainerViewModel.class);
            LiveData<List<LocalScannedGoodsInfo>> list = viewModel.getScannedGoods();
            if (list.getValue() != null) {

                // Sorts the view model's own list in place, largest shopping bag type first. For
                // example, types 1, 3, 2 become 3, 2, 1, and other readers of that list see the
                // new order too.
                Collections.sort(list.getValue(), (localScannedGoodsInfo, t1) -> t1.getShoppingBagType() - localScannedGoodsInfo.getShoppingBagType());

                for (LocalScannedGoodsInfo goodsInfo : list.getValue()) {
                    // Entries without an id are left out, because the id becomes the commodity
                    // number that syncGoodsCount and the broadcast match on.
                    if (goodsInfo.getId() != null) {
                        QueryScannedGoodsDataBean bean = new QueryScannedGoodsDataBean();
                        bean.setBarCode(goodsInfo.getBarCode());
                        bean.setCommoNo(goodsInfo.getId());
                        bean.setCommoName(goodsInfo.getName());
                        bean.setPric(goodsInfo.getCurrPrice());//原价
                        bean.setCurrPric(goodsInfo.getCurrPrice());//现价
                        data.add(new ScanCodePurchaseGoodsAdapter.GoodsItem(bean, goodsInfo.getCount(), true, goodsInfo.getShoppingBagType(), false, ""));
                    }
                }
                ((ScanCodePurchaseGoodsAdapter) adapter).setNewData(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Nullable
    @Override
    public ShoppingBagContract.Presenter<?, ?> initPresenter() {
        return new ShoppingBagPresenter();
    }

    @Override
    protected void releaseOnDestroy() {

    }

    @Override
    public void onCall(@NonNull DialogFragment dialogFragment, @Nullable Bundle args) {

    }

    @Override
    protected void releaseOnDestroyView() {

    }

    @Override
    public void setPresenter(@NonNull ShoppingBagContract.Presenter<?, ?> presenter) {
        mPresenter = presenter;
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    /**
     * Copies each adapter row's count onto the view model entry whose id equals the row's
     * commodity number. Those objects are changed in place, and no new LiveData value is set.
     * Every entry is compared with every row, so 5 entries and 4 rows make 20 comparisons. Entries
     * with no matching row keep their count.
     */
    @Override
    public void syncGoodsCount() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ScanCodePurchaseGoodsAdapter) {
            if (getActivity() == null) {
                return;
            }
            ScanCodePurchaseContainerViewModel viewModel = new ViewModelProvider(getActivity()).get(ScanCodePurchaseContainerViewModel.class);
            LiveData<List<LocalScannedGoodsInfo>> list = viewModel.getScannedGoods();
            if (list.getValue() != null) {
                for (LocalScannedGoodsInfo goodsInfo : list.getValue()) {
                    for (int i = 0; i < ((ScanCodePurchaseGoodsAdapter) adapter).getData().size(); i++) {
                        if (goodsInfo.getId() != null && goodsInfo.getId().equals(((ScanCodePurchaseGoodsAdapter) adapter).getData().get(i).getGoods().getCommoNo())) {
                            goodsInfo.setCount(((ScanCodePurchaseGoodsAdapter) adapter).getData().get(i).getCount());
                        }
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up in onStart, once it exists. It sits at the bottom, spans the full
        // screen width and is half the screen height, so a 1080 by 2340 pixel display gives a 1080
        // by 1170 window.
        setDialogWindow(window -> {
            window.setWindowAnimations(R.style.DialogBottomStyle);
            window.getAttributes().gravity = Gravity.BOTTOM;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int height = dm.heightPixels / 2;
            //设置窗口宽度和高度
            window.setLayout(getResources().getDisplayMetrics().widthPixels, height);
        });
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig config) {
        super.showToast(config);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scp_shopping_bag_close:
            case R.id.tv_shopping_bag_cancel:
                dismiss();
                break;
            case R.id.tv_shopping_bag_ok:
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof ScanCodePurchaseGoodsAdapter) {
                    // An empty bag only shows a hint and returns, leaving the dialog open.
                    if (((ScanCodePurchaseGoodsAdapter) adapter).getData().size() == 0) {
                        ToastUtils.showToast(R.string.hint_select_goods_firstly);
                        return;
                    }
                    // Each row is sent separately. A null presenter skips the sends, but the
                    // counts are still synced and the dialog still closes.
                    for (ScanCodePurchaseGoodsAdapter.GoodsItem goodsItem : ((ScanCodePurchaseGoodsAdapter) adapter).getData()) {
                        if (mPresenter != null) {
                            mPresenter.addToShoppingBag(goodsItem);
                        }
                    }
                    syncGoodsCount();

                    // The close notification is delayed by 100 ms, so it runs after the dismiss
                    // below and after the counts have been copied back.
                    handler.postDelayed(this::notifyBagClosed, 100);
                }
                // This is also reached when the adapter is of another type; in that case nothing
                // is sent and no close notification is posted.
                dismiss();
                break;
        }
    }

    /**
     * Notified once per confirmed bag, and not when the dialog is closed or cancelled.
     */
    public interface OnShoppingBagListener {
        void onBagClosed();
    }
}
