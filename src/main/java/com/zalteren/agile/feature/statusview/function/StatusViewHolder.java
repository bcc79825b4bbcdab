/*
 * Creates one StatusViewManager on the first get and reuses it afterwards. Later calls ignore
 * their arguments, so the first context and root provider stay in use.
 */
package com.zalteren.agile.feature.statusview.function;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 页面持有的状态视图：第一次取用时创建{@link StatusViewManager}。
 */
public final class StatusViewHolder {

    private IStatusViewManager manager;

    @NonNull
    public IStatusViewManager get(@NonNull Context context, @NonNull StatusViewManager.RootViewProvider rootViewProvider) {
        if (manager == null) {
            manager = new StatusViewManager(context, rootViewProvider);
        }
        return manager;
    }

    /**
     * 关闭已创建的状态视图；还没有创建过时什么也不做
     */
    public void dismiss() {
        if (manager != null) {
            manager.dismissStatusView();
        }
    }
}
