/*
 * Runs each subclass's layout and view setup from onCreate, which the platform calls on the first
 * show.
 */
package com.zendavex.mobile.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * 对话框基类：创建时加载getLayoutId()布局，绑定@BindView控件，再由setupViews()初始化控件。
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: binding needs the layout's views to exist, and setupViews runs last
        // so that every @BindView field is already set.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setupViews();
    }

    public abstract int getLayoutId();

    public abstract void setupViews();
}
