/*
 * Contract for showing a loading state either as a dialog or as an overlay on a container, and for
 * removing whichever is shown.
 */
package com.zalteren.agile.feature.statusview.function;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * 页面状态视图(加载中)的显示与关闭。
 */
public interface IStatusViewManager {

    /**
     * 以对话框显示加载中
     */
    void showLoadingStatusView(@Nullable String msg, boolean cancelable);

    /**
     * 在页面中id为containerId的容器上覆盖显示加载中
     */
    void showLoadingStatusView(@IdRes int containerId);

    void dismissStatusView();
}
