/*
 * The contract a page implements so a presenter can be created through initPresenter and
 * setPresenter and can then drive toasts and loading views. showToast defaults to ToastUtils, so
 * implementers override it only to change how messages appear.
 */
package com.zalteren.agile.base.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.util.ToastUtils;

/**
 * MVP中View的基础接口。
 */
public interface IBaseDataView<P extends BaseAbstractDataPresenter<?, ?>> {

    /**
     * 初始化Presenter对象，返回null表示页面不使用Presenter
     */
    @Nullable
    P initPresenter();

    void setPresenter(@NonNull P presenter);

    @Nullable
    Context getCurrentContext();

    default void showToast(@NonNull ToastUtils.ToastConfig config) {
        ToastUtils.showToast(config);
    }

    void dismissStatusView();

    @NonNull
    IStatusViewManager getStatusViewManager();
}
