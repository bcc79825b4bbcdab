/*
 * Fragment MVP page with an optional toolbar. onCreate attaches the presenter. onViewCreated sets
 * up the toolbar before calling super, which leads on to initView, so the toolbar is ready there.
 * Loading views are dismissed in onDestroyView, and the presenter detaches in onDestroy.
 * Subclasses opt in by overriding getInflateToolbarResId; the default 0 skips toolbar setup.
 */
package com.zalteren.agile.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.zalteren.agile.base.presenter.BaseAbstractDataPresenter;
import com.zalteren.agile.base.view.IBaseDataView;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.feature.statusview.function.StatusViewHolder;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;

/**
 * 带Toolbar的MVP Fragment：创建时创建并关联Presenter，视图创建后配置Toolbar再调用initView，销毁时解除关联。
 */
public abstract class BaseToolbarPresenterFragment<V extends IBaseDataView<P>, P extends BaseAbstractDataPresenter<?, ?>>
        extends BaseFragment implements IBaseDataView<P> {

    protected P mPresenter;

    private final StatusViewHolder mStatusView = new StatusViewHolder();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseAbstractDataPresenter.attachTo(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        int toolbarResId = getInflateToolbarResId();
        FragmentActivity activity = getActivity();
        // Requires both a non-zero id and a host activity, because ToolbarUtils receives the
        // activity. A toolbar missing from the layout also skips setup.
        if (toolbarResId != 0 && activity != null) {
            Toolbar toolbar = view.findViewById(toolbarResId);
            if (toolbar != null) {
                ToolbarUtils.initToolbar(activity, toolbar, initToolbarConfigure());
            }
        }
        // Called last, so initView, reached through BaseFragment.onViewCreated, runs with the
        // toolbar already configured.
        super.onViewCreated(view, savedInstanceState);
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

    /**
     * @return 布局中Toolbar的id，0表示没有Toolbar(默认)
     */
    @IdRes
    protected int getInflateToolbarResId() {
        return 0;
    }

    @Nullable
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return null;
    }

    public void showToast(@Nullable String msg) {
        ToastUtils.showToast(msg);
    }

    public void showToast(@StringRes int msgResId) {
        ToastUtils.showToast(msgResId);
    }

    @Override
    public void dismissStatusView() {
        mStatusView.dismiss();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        // requireContext throws when the fragment is not attached. getView is read on each call,
        // so a null view makes container loading fall back to the dialog.
        return mStatusView.get(requireContext(), this::getView);
    }

    /**
     * 浅色状态栏：状态栏文字和图标显示为深色
     */
    protected void setLightStatusBar() {
        FragmentActivity activity = getActivity();
        // Requires both a host activity and API 23. The light-status-bar flag is OR-ed into the
        // flags already set.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
