/*
 * Hosts the other-order screen as a presenter-backed fragment. It creates OtherOrderPresenter,
 * finds the order-type RecyclerView, asks the presenter to configure it and then to load data, and
 * later receives the loaded items through showOrderTypes. Several overrides only forward to the
 * base class so that the contract's View methods are met.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.otherfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;
import com.zalteren.agile.ui.fragment.BaseToolbarPresenterFragment;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class OtherOrderFragment
        extends BaseToolbarPresenterFragment<OtherOrderContract.View<OtherOrderContract.Presenter<?, ?>>, OtherOrderContract.Presenter<?, ?>>
        implements OtherOrderContract.View<OtherOrderContract.Presenter<?, ?>>,
        View.OnClickListener,
        BaseDialogFragment.Callback,
        CancelAdapt {

    RecyclerView recyclerView;

    @Nullable
    @Override
    public OtherOrderContract.Presenter<?, ?> initPresenter() {
        // Returns a new presenter on each call; the base fragment decides when this is invoked.
        return new OtherOrderPresenter();
    }

    @Override
    public void setPresenter(@NonNull OtherOrderContract.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return super.getContext();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_other_order;
    }

    @Override
    protected int getInflateToolbarResId() {
        return 0;
    }

    @Nullable
    @Override
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return null;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view must be found before the presenter is asked to configure it.
        recyclerView = view.findViewById(R.id.rv_other_order_type);
        // Without a presenter the list is neither set up nor loaded, so the screen stays empty.
        if (mPresenter != null) {
            mPresenter.setupRecycler(recyclerView);
            // setupRecycler has to run before loadData, because showOrderTypes relies on the
            // adapter that setup installs.
            mPresenter.loadData();
        }
    }

    @Override
    protected void releaseOnDestroyView() {

    }

    @Override
    protected void releaseOnDestroy() {

    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig toastConfig) {
        super.showToast(toastConfig);
    }

    @Override
    public void onClick(android.view.View v) {

    }

    @Override
    public void onCall(@NonNull DialogFragment dialogFragment, @Nullable Bundle bundle) {

    }

    @Override
    public void showOrderTypes(@NonNull List<OtherOrderTypeAdapter.OrderTypeItem> typeList) {
        // If setup returned early, no OtherOrderTypeAdapter is attached and this check fails, so
        // the loaded list is dropped without any error.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof OtherOrderTypeAdapter)) {
            return;

        }
        ((OtherOrderTypeAdapter) adapter).setNewData(typeList);
    }
}
