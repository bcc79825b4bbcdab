/*
 * Keeps at most one loading state: each show first calls dismissStatusView, then stores the new
 * dialog or overlay so the next dismiss can remove it. The container variant falls back to a
 * non-cancelable, text-less dialog when the root view is missing or the id does not resolve to a
 * ViewGroup.
 */
package com.zalteren.agile.feature.statusview.function;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * {@link IStatusViewManager}的实现：加载对话框，或覆盖在容器上的加载视图。
 */
public class StatusViewManager implements IStatusViewManager {

    /**
     * 提供页面当前的根视图，页面没有视图时返回null
     */
    public interface RootViewProvider {
        @Nullable
        View getRootView();
    }

    private final Context context;
    private final RootViewProvider rootViewProvider;
    private Dialog loadingDialog;
    private View loadingOverlay;

    public StatusViewManager(@NonNull Context context, @NonNull RootViewProvider rootViewProvider) {
        this.context = context;
        this.rootViewProvider = rootViewProvider;
    }

    @Override
    public void showLoadingStatusView(@Nullable String msg, boolean cancelable) {
        dismissStatusView();
        Dialog dialog = new LoadingStatusDialog(context, msg);
        dialog.setCancelable(cancelable);
        loadingDialog = dialog;
        dialog.show();
    }

    @Override
    public void showLoadingStatusView(@IdRes int containerId) {
        dismissStatusView();
        View root = rootViewProvider.getRootView();
        View container = root == null ? null : root.findViewById(containerId);
        // instanceof is also false for null, so this one check covers a missing root, an unknown
        // id and a view that cannot hold children.
        if (!(container instanceof ViewGroup)) {
            showLoadingStatusView(null, false);
            return;
        }
        FrameLayout overlay = new FrameLayout(context);
        // Clickable, so touches on the overlay are consumed instead of reaching the content below
        // it.
        overlay.setClickable(true);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        overlay.addView(new ProgressBar(context), barParams);
        ((ViewGroup) container).addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingOverlay = overlay;
    }

    @Override
    public void dismissStatusView() {
        if (loadingDialog != null) {
            // The dialog is dismissed only if it is still showing, but the reference is dropped
            // either way.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        if (loadingOverlay != null) {
            // The parent is checked in case the overlay was already removed; the field is cleared
            // either way.
            if (loadingOverlay.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingOverlay.getParent()).removeView(loadingOverlay);
            }
            loadingOverlay = null;
        }
    }
}
