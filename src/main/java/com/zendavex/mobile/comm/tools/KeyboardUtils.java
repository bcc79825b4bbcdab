/*
 * Hides the soft keyboard for an Activity context through KeyboardUtil; hideKeyboard is an alias.
 */
package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elnorix.framework.util.KeyboardUtil;

/**
 * 收起页面的软键盘，交给{@link KeyboardUtil}。
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * context为页面时收起其软键盘，否则不处理
     */
    public static void hideSoftInput(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // The focused view is used when there is one; otherwise the window's decor view is passed
        // so the keyboard still has a view to hide from.
        KeyboardUtil.hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context) {
        hideSoftInput(context);
    }
}
