/*
 * A two-button confirm dialog whose chainable setters only store text and listeners. onCreate
 * inflates dialog_simple and binds the views, and show() copies the stored values onto them after
 * super.show(), so setters called after show() take effect on the next show(). Without a cancel
 * listener, cancel dismisses the dialog.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zendavex.mobile.R;

public class ConfirmDialog extends Dialog {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView messageText;

    private String message;

    private String confirmText;
    private String cancelText;

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void bindViews() {
        cancelButton =(TextView) findViewById(R.id.tvCancel);
        confirmButton = (TextView) findViewById(R.id.tvConfirm);
        messageText = (TextView) findViewById(R.id.tvMessage);
    }

    public ConfirmDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public ConfirmDialog setMessageRes(@StringRes int tipRes) {
        // The string is resolved from resources at call time, not when the dialog is shown.
        this.message = getContext().getResources().getString(tipRes);
        return this;
    }

    public ConfirmDialog setMessage(String tip) {
        this.message = tip;
        return this;
    }

    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        bindViews();
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which binds the views;
        // before that messageText and the buttons are still null.
        super.show();
        messageText.setText(message);
        // Null or empty text keeps the label from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // With no confirm listener, this class sets no click handler on the confirm button.
        if (confirmListener != null) {
            confirmButton.setOnClickListener(confirmListener);
        }
        if (cancelListener != null) {
           cancelButton.setOnClickListener(cancelListener);
        } else {
            cancelButton.setOnClickListener(new DismissClickListener());
        }

    }

    private class DismissClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
