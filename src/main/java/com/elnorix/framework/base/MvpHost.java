/*
 * Gives both MVP base pages the same MvpView behaviour through default methods, and wires
 * presenters in and out through static helpers. Loading is hidden via the DialogManager singleton,
 * and errors go to ToastUtils. Because the host is also a LifecycleOwner, Rx streams can be bound
 * to its lifecycle. attach belongs in creation and detach in destruction.
 */
package com.elnorix.framework.base;

import androidx.lifecycle.LifecycleOwner;

import com.elnorix.framework.dialog.DialogManager;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.net.RxLifecycleUtils;
import com.elnorix.framework.util.ToastUtils;

import autodispose2.AutoDisposeConverter;

/**
 * BaseMvpActivity与BaseMvpFragment共用的MvpView实现：隐藏加载框、提示错误、请求随页面销毁而取消；
 * 以及Presenter的关联与解除。
 */
public interface MvpHost extends MvpView, LifecycleOwner {

    @Override
    default void hideLoading() {
        DialogManager.getInstance().dismissDialog();
    }

    /**
     * Does nothing by default; pages override it to handle results.
     */
    @Override
    default void onSuccess(String code, Object o) {
    }

    /**
     * 提示错误信息
     */
    @Override
    default void onError(String code, HttpErrorBean errorResponse) {
        ToastUtils.showErrorToast(errorResponse);
    }

    @Override
    default <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Works because the host itself is the LifecycleOwner passed in.
        return RxLifecycleUtils.bindUntilDestroy(this);
    }

    /**
     * 关联页面创建的Presenter(为null时不关联)，返回它
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <P extends BasePresenter<?>> P attach(P presenter, MvpView view) {
        // The raw cast lets a presenter of any view type accept this view without a compile-time
        // check; the base pages pass themselves as the view.
        if (presenter != null) {
            ((BasePresenter) presenter).attachView(view);
        }
        return presenter;
    }

    /**
     * 页面销毁时隐藏加载框并解除Presenter的关联
     */
    static void detach(BasePresenter<?> presenter, MvpView view) {
        // Runs even when presenter is null.
        view.hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
