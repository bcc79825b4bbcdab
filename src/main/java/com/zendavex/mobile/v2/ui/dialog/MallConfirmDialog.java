/*
 * Shows a confirmation dialog naming a mall, with ok and cancel views whose click handling the
 * caller supplies. The setters may run before the dialog is created. The name and any non-null
 * listeners are kept in fields and applied by initViews once the views exist, while button text is
 * applied only if the view already exists.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;

public class MallConfirmDialog extends BaseDialog2 {
    protected Context context = null;
    protected TextView mallNameView = null;
    protected TextView okView = null;
    protected TextView cancelView = null;

    protected View.OnClickListener cancelListener = null;
    protected View.OnClickListener okListener = null;
    private  String mallName;


    public MallConfirmDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }


    /**
     * Replaces BaseDialog2's header setup, so backButton stays null and bindListeners wires
     * nothing.
     */
    @Override
    protected void initViews() {
        this.mallNameView = (TextView) findViewById(R.id.tv_mall_name);
        this.okView = (TextView) findViewById(R.id.tv_dialog_ok);
        this.cancelView = (TextView) findViewById(R.id.tv_dialog_cancel);

        if (!StringUtils.isEmpty(mallName) && mallNameView != null) {
            mallNameView.setText(mallName);
        }

        if (null != this.okView && null != okListener) {
            this.okView.setOnClickListener(okListener);
        }
        if (null != this.cancelView && null != cancelListener) {
            this.cancelView.setOnClickListener(cancelListener);
        }


    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_mall_confirm_dlg);
    }

    public void setMallName(String msg) {
        this.mallName = msg;
        if (null == mallNameView) {
            return;
        }

        mallNameView.setText(msg);
    }


    /**
     * A null listener keeps the stored one, but when text is given and the view exists it is still
     * passed to setOnClickListener and clears the view's handler. Empty text leaves the view
     * untouched.
     */
    public void setOkButton(String text, View.OnClickListener listener) {

        if (null != listener) {
            this.okListener = listener;
        }

        if (null == okView) {
            LogUtils.warn(this, "positive button is null");
            return;
        }

        if (StringUtils.isEmpty(text)) {

        } else {
            okView.setVisibility(View.VISIBLE);
            okView.setText(text);
            okView.setOnClickListener(listener);
        }
    }

    /**
     * Same rules as setOkButton, for the cancel view.
     */
    public void setCancelButton(String text, View.OnClickListener listener) {

        if (null != listener) {
            this.cancelListener = listener;
        }

        if (null == cancelView) {
            LogUtils.warn(this, "positive button is null");
            return;
        }

        if (StringUtils.isEmpty(text)) {

        } else {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(text);
            cancelView.setOnClickListener(listener);
        }
    }

}
