/*
 * Popup window that dims the owning activity's window to 0.3 alpha when shown at the bottom or
 * center. On dismiss it restores full alpha and then calls the onDismissed hook for subclasses.
 */
package com.elnorix.framework.base;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elnorix.framework.R;

/**
 * 弹出时使所在窗口变暗，关闭时恢复
 */
public class DimmingPopupWindow extends PopupWindow {

    private Activity activity;
    /**
     * Working copy of the window attributes, read again before each change so the other attribute
     * values are kept.
     */
    private WindowManager.LayoutParams windowParams;

    public DimmingPopupWindow(Activity activity) {
        this.activity = activity;

        // The listener restores alpha before calling onDismissed, so overrides see the window
        // already undimmed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams = activity.getWindow().getAttributes();
                windowParams.alpha = 1f;
                activity.getWindow().setAttributes(windowParams);
                DimmingPopupWindow.this.onDismissed();
            }
        });
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.WindowStyle);
    }

    public Activity getActivity() {
        return activity;
    }

    public void showAtBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming is applied after showAtLocation. The popup is a separate window, so lowering the
        // activity window's alpha does not fade the popup itself.
        windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        activity.getWindow().setAttributes(windowParams);
    }

    public void showAtCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 0.3f;
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * 窗口关闭时
     */
    public void onDismissed() {
    }
}
