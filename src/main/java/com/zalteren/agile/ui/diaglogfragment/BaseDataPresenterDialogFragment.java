/*
 * DialogFragment version of the MVP page. It attaches the presenter in onCreate, dismisses loading
 * views in onDestroyView and detaches the presenter in onDestroy, so the presenter outlives the
 * view between those two calls.
 */
package com.zalteren.agile.ui.diaglogfragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.feature.statusview.function.StatusViewHolder;

/**
 * MVP对话框基类：创建时创建并关联Presenter，销毁时解除关联。
 */
public abstract class BaseDataPresenterDialogFragment<V extends IBaseDataView<P>, P extends BaseAbstractDataPresenter<?, ?>>
        extends BaseDialogFragment implements IBaseDataView<P> {

    protected P mPresenter;

    private final StatusViewHolder mStatusView = new StatusViewHolder();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseAbstractDataPresenter.attachTo(this);
    }

    @Override
    public void onDestroyView() {
        dismissStatusView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void dismissStatusView() {
        mStatusView.dismiss();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        // requireContext throws when the fragment is not attached. getView is read on each lookup,
        // so a null view makes container loading fall back to the dialog.
        return mStatusView.get(requireContext(), this::getView);
    }
}
