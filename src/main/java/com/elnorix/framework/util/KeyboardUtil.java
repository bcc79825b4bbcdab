/*
 * Hides the soft keyboard for the window the given view belongs to; a null view or a missing input
 * service makes it return without doing anything.
 */
package com.elnorix.framework.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具。
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
