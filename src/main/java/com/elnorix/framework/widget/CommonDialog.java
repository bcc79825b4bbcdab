/*
 * Collects the title, message, confirm text and listener through setters. Each call to show builds
 * and shows a new AlertDialog from the current values, so a setter called after show only affects
 * the next show. dismiss closes the most recently shown dialog.
 */
package com.elnorix.framework.widget;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 通用提示框：标题、内容、“取消”和确定按钮(文字默认“确定”)；点确定回调监听，点取消关闭。
 */
public class CommonDialog {

    private final Context context;
    private String title;
    private String message;
    private String okText = "确定";
    private DialogInterface.OnClickListener okListener;
    /**
     * Null until show is first called.
     */
    private AlertDialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOkText(String okText) {
        this.okText = okText;
    }

    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton(okText, okListener)
                .show();
    }

    public void dismiss() {
        // Does nothing before the first show or when the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
