/*
 * Shows a message with confirm and cancel buttons from R.layout.dialog_simple. The chained setters
 * only store texts and listeners, because the views do not exist until onCreate inflates the
 * layout and binds them. show then copies the stored values into the views. A cancel tap falls
 * back to dismissing the dialog when no cancel listener was given.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zendavex.mobile.R;

/**
 * 通用的dialog
 */

public class ConfirmDialog extends Dialog {
    /**
     * Each view field stays null until onCreate runs bindViews.
     */
    private TextView cancelView;
    /**
     * A null or empty cancelText or confirmText keeps the button text from the layout.
     */
    private String cancelText;

    private TextView confirmView;
    private String confirmText;

    private TextView messageView;
    private String message;

    private View.OnClickListener cancelListener;


    private View.OnClickListener confirmListener;

    /**
     * Only the theme is set here; no content view exists until onCreate.
     */
    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * findViewById searches the content view, so this must run after setContentView.
     */
    private void bindViews() {
        cancelView = findViewById(R.id.tvCancel);
        confirmView = findViewById(R.id.tvConfirm);
        messageView = findViewById(R.id.tvMessage);
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setMessage(@StringRes int message) {
        // Resolved at call time from the dialog's context; the String overload writes the same
        // field, so the last call wins.
        this.message = getContext().getResources().getString(message);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_simple);
        bindViews();
    }


    @Override
    public void show() {
        // Dialog runs onCreate on the first show, which binds the views, so super.show must come
        // first or messageView would still be null.
        super.show();
        // Set without a check, so a null message clears the text.
        messageView.setText(message);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        // Unlike cancel, confirm gets no fallback listener when none was set.
        if (confirmListener != null) {
            confirmView.setOnClickListener(confirmListener);
        }
        if (cancelListener != null) {
            cancelView.setOnClickListener(cancelListener);
        } else {
            cancelView.setOnClickListener(new DismissClickListener());
        }
    }

    /**
     * A non-static inner class, so it can reach the enclosing dialog through ConfirmDialog.this.
     */
    private class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ConfirmDialog.this.dismiss();
        }
    }
}
