package com.elnorix.framework.util;

/**
 * Toast提示，交给{@link ToastUtils2}。
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(String text) {
        ToastUtils2.showToast(text);
    }

    public static void showToast(String text, int duration) {
        ToastUtils2.showToast(text, duration);
    }
}
