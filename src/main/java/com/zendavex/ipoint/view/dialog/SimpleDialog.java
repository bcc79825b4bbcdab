/*
 * Wraps ConfirmDialog's message and button setters so that each returns the dialog, allowing new
 * SimpleDialog(ctx, theme).message(m).onConfirmClickListener(l).show().
 */
package com.zendavex.ipoint.view.dialog;

import android.content.Context;
import android.view.View;

import com.zendavex.mobile.xversion.feature.main.module.cart.widget.ConfirmDialog;

/**
 * The cart's two-button dialog (cancel / confirm) with a message, set in a chain before show().
 */
public class SimpleDialog extends ConfirmDialog {

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each setter only forwards to ConfirmDialog and returns this.
     */
    public SimpleDialog message(String message) {
        setMessage(message);
        return this;
    }

    public SimpleDialog onCancelClickListener(View.OnClickListener listener) {
        setCancelListener(listener);
        return this;
    }

    public SimpleDialog onConfirmClickListener(View.OnClickListener listener) {
        setConfirmListener(listener);
        return this;
    }
}
