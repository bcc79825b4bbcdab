package com.elnorix.framework.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.elnorix.framework.dialog.DialogManager;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.RxLifecycleUtils;
import com.elnorix.framework.util.ToastUtils2;

import autodispose2.AutoDisposeConverter;

/**
 * MVP页面基类：视图初始化前创建Presenter并关联，销毁时解除关联；加载框与请求生命周期由这里提供。
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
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
        DialogManager.getInstance().showDialog(this);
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
