/*
 * An alert dialog with one positive Button whose listener the caller provides, using a style id
 * chosen by the caller. setLayout inflates and binds the button. bindListeners and
 * setPositiveListener both apply the stored listener, so it can be set before or after the views
 * exist.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class NotificationAlertDialog extends BaseDialog2 {
    @BindView(R.id.btn_dialog_positive)
    Button btnDialogPositive;

    View.OnClickListener positiveListener = null;

    public NotificationAlertDialog(Context context, int styleId) {
        super(context, styleId);
    }

    @Override
    protected void initViews() {
        
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_notification_alert);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // This would throw a NullPointerException if setLayout had not bound the button yet.
        btnDialogPositive.setOnClickListener(positiveListener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        // Before binding, the listener is only stored, for bindListeners to apply.
        if (null != this.btnDialogPositive) {
            this.btnDialogPositive.setOnClickListener(this.positiveListener);
        }
    }
}
