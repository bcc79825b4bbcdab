/*
 * Adds toolbar setup to the MVP activity. It runs after super.onCreate, so the layout set in
 * initView already contains the toolbar when findViewById searches for it.
 */
package com.zalteren.agile.ui.activity;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;
import com.zalteren.agile.util.ToolbarUtils;

/**
 * 带Toolbar的MVP页面：initView设置布局后，按initToolbarConfigure配置id为getInflateToolbarResId的Toolbar。
 */
public abstract class BaseToolbarPresenterActivity<V extends IBaseDataView<P>, P extends BaseAbstractDataPresenter<?, ?>>
        extends BaseDataPresenterActivity<V, P> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int toolbarResId = getInflateToolbarResId();
        // A zero id, or an id missing from the layout, skips setup without error.
        // initToolbarConfigure may return null, and that value is passed to ToolbarUtils as is.
        if (toolbarResId != 0) {
            Toolbar toolbar = findViewById(toolbarResId);
            if (toolbar != null) {
                ToolbarUtils.initToolbar(this, toolbar, initToolbarConfigure());
            }
        }
    }

    /**
     * @return 布局中Toolbar的id，0表示没有Toolbar
     */
    @IdRes
    protected abstract int getInflateToolbarResId();

    @Nullable
    protected abstract ToolbarUtils.ToolbarConfigure initToolbarConfigure();
}
