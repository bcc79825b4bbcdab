package com.elnorix.framework.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elnorix.framework.dialog.DialogManager;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.RxLifecycleUtils;
import com.elnorix.framework.util.ToastUtils2;

import autodispose2.AutoDisposeConverter;

/**
 * MVP Fragment基类：创建时创建Presenter并关联，销毁时解除关联；加载框与请求生命周期由这里提供。
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends BaseFragment implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        DialogManager.getInstance().showDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().dismissDialog();
    }

    @Override
    public void onSuccess(String code, Object o) {
    }

    /**
     * 提示错误信息
     */
    @Override
    public void onError(String code, HttpErrorBean errorResponse) {
        ToastUtils2.showErrorToast(errorResponse);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return RxLifecycleUtils.bindUntilDestroy(this);
    }
}
