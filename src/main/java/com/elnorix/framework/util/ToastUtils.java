/*
 * Shows short messages as toasts built from BaseApplication.getContext(), so callers need no
 * Context of their own. The center and top variants inflate round_corner_toast_layout and put the
 * text into its toast_content view. The other variants use the system's default toast look through
 * Toast.makeText, with a chosen duration and, in some, a chosen position. show and showErrorToast
 * both route to showCenterToast. No state is shared, because each call builds and shows a new
 * Toast.
 */
package com.elnorix.framework.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnorix.framework.R;
import com.elnorix.framework.base.BaseApplication;

/**
 * Toast提示。
 */
public final class ToastUtils {

    /**
     * The private constructor stops instances from being made; every member is static.
     */
    private ToastUtils() {
    }

    public static void showTopToast(String text) {
        Toast baseToast = new Toast(BaseApplication.getContext());
        // The layout is inflated with no parent because the toast, not a view tree, holds it once
        // setView is called.
        View baseToastview = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.round_corner_toast_layout, null);
        baseToast.setView(baseToastview);
        TextView toast_tv = (TextView) baseToastview
                .findViewById(R.id.toast_content);
        // If the layout has no toast_content view, the toast still shows the bare layout instead
        // of throwing.
        if (toast_tv != null) {
            toast_tv.setText(text);
        }
        baseToast.setDuration(Toast.LENGTH_LONG);
        // The y offset of 100 pixels pushes the toast down from the top edge so it does not sit
        // against the screen's top.
        baseToast.setGravity(Gravity.TOP,0,100 );
        baseToast.show();
    }

    public static void showCenterShortToast(String text) {
        Toast baseToast = new Toast(BaseApplication.getContext());
        View baseToastview = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.round_corner_toast_layout, null);
        baseToast.setView(baseToastview);
        TextView toast_tv = (TextView) baseToastview
                .findViewById(R.id.toast_content);
        if (toast_tv != null) {
            toast_tv.setText(text);
        }
        baseToast.setGravity(Gravity.CENTER, 0, 0);
        baseToast.setDuration(Toast.LENGTH_SHORT);
        baseToast.show();
    }

    /**
     * duration is passed straight to makeText, so it is expected to be Toast.LENGTH_SHORT or
     * LENGTH_LONG; gravity takes Gravity constants, and the offsets are in pixels from that edge.
     */
    public static void showCustomToast(String text,int duration, int gravity, int xOffset, int yOffset){
        Toast baseToast = Toast.makeText(BaseApplication.getContext(), text, duration);
        baseToast.setGravity(gravity, xOffset, yOffset);
        baseToast.show();
    }

    public static void showCenterLongToast(String text) {
        Toast baseToast = new Toast(BaseApplication.getContext());
        View baseToastview = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.round_corner_toast_layout, null);
        baseToast.setView(baseToastview);
        TextView toast_tv = (TextView) baseToastview
                .findViewById(R.id.toast_content);
        if (toast_tv != null) {
            toast_tv.setText(text);
        }
        baseToast.setDuration(Toast.LENGTH_LONG);
        baseToast.setGravity(Gravity.CENTER, 0, 0);
        baseToast.show();
    }

    /**
     * res is a string resource id, which makeText looks up itself.
     */
    public static void showResToast( int res) {
        Toast.makeText(BaseApplication.getContext(), res, Toast.LENGTH_SHORT).show();
    }
    /**
     * 居中提示请求错误的信息，没有信息时不提示
     */
    public static void showErrorToast(com.elnorix.framework.net.HttpErrorBean error) {
        // A null error, or a message that is null or empty, shows nothing; any other message
        // appears as a short toast in the center.
        if (error != null && !android.text.TextUtils.isEmpty(error.getMessage())) {
            showCenterToast(error.getMessage());
        }
    }

    /**
     * Uses the system toast look at its default position, unlike show, which draws the rounded
     * layout in the center.
     */
    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text) {
        showCenterToast(text);
    }

    public static void showCenterToast(String text) {
        Toast baseToast = new Toast(BaseApplication.getContext());
        View baseToastview = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.round_corner_toast_layout, null);
        baseToast.setView(baseToastview);
        TextView toast_tv = (TextView) baseToastview
                .findViewById(R.id.toast_content);
        if (toast_tv != null) {
            toast_tv.setText(text);
        }
        baseToast.setGravity(Gravity.CENTER, 0, 0);
        baseToast.setDuration(Toast.LENGTH_SHORT);
        baseToast.show();
    }

    public static void showToast(String text,int duration){
        Toast.makeText(BaseApplication.getContext(), text, duration).show();

    }

    public static void showGravityToast(String text, int gravity, int xOffset, int yOffset){
        Toast toast = Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
    /**
     * The body is the same as showCustomToast, so both give the same result for the same
     * arguments.
     */
    public static void showCustomDurationToast(String text,int duration, int gravity, int xOffset, int yOffset){
        Toast toast = Toast.makeText(BaseApplication.getContext(), text, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }



}
