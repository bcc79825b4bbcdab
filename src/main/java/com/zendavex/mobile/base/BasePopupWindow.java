/*
 * Shows a popup at the bottom of a view's window and sets that page's window alpha to half while
 * the popup is open. dimBackground remembers which activity it dimmed. The overridden dismiss
 * restores that same window to full alpha before closing, then calls the onPopupDismiss hook.
 */
package com.zendavex.mobile.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：可从底部弹出，弹出期间所在页面变暗，关闭时恢复。
 */
public class BasePopupWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.5f;

    private final Context context;
    private Activity dimmedActivity;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public Context getContext() {
        return context;
    }

    /**
     * 创建弹窗的页面；用非页面的Context创建时返回null
     */
    public Activity getActivity() {
        return findActivity(context);
    }

    /**
     * 在parent所在窗口底部弹出，并让页面变暗
     */
    public void showPopup(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        dimBackground(parent);
    }

    /**
     * 让rootView所在页面变暗，弹窗关闭时恢复
     */
    public void dimBackground(View rootView) {
        // Prefers the page that holds rootView and falls back to the creation context. If neither
        // leads to an activity, nothing is dimmed and dismiss has nothing to restore.
        Activity activity = findActivity(rootView.getContext());
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null) {
            return;
        }
        dimmedActivity = activity;
        setWindowAlpha(activity, DIM_ALPHA);
    }

    @Override
    public void dismiss() {
        // Restores the alpha before super.dismiss, and clears the field so that a second dismiss
        // leaves the window alone.
        if (dimmedActivity != null) {
            setWindowAlpha(dimmedActivity, 1f);
            dimmedActivity = null;
        }
        super.dismiss();
        onPopupDismiss();
    }

    /**
     * 弹窗关闭后调用，子类可覆盖
     */
    protected void onPopupDismiss() {
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        // Changing the attributes object alone does not update the window; setAttributes applies
        // the change.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts, such as a theme wrapper, until an Activity turns up. An
        // Application context ends at a base that is not a wrapper and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
