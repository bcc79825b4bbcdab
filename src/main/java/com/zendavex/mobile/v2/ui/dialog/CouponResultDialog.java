/*
 * Alert-style result dialog that shows an icon, a message and a button tied to a listener from the
 * caller. setResult stores the values and refreshViews applies whichever views are bound, so a
 * result set before binding is applied once initViews runs.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;

public class CouponResultDialog extends TypedAlertDialog {

    @BindView(R.id.iv_dialog_icon)
    ImageView ivDialogIcon;

    @BindView(R.id.tv_dialog_message)
    TextView tvDialogMessage;

    @BindView(R.id.btn_dialog_negative)
    Button btnDialogNegative;

    int iconResId = 0;
    String message;
    View.OnClickListener callback;

    public CouponResultDialog(Context context) {
        super(context);
    }

    /**
     * Each part is skipped while its view is null or its value is unset (icon id 0, a message that
     * StringUtils.isEmpty reports as empty, or a null listener), which leaves the layout's default
     * in place.
     */
    private void refreshViews() {
        if (iconResId != 0 && ivDialogIcon != null) ivDialogIcon.setImageResource(iconResId);
        if (! StringUtils.isEmpty(message) && tvDialogMessage != null) tvDialogMessage.setText(message);
        if (callback != null && btnDialogNegative != null) btnDialogNegative.setOnClickListener(callback);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        refreshViews();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_popup_coupon_result);
    }

    public void setResult(int iconResId, String msg, View.OnClickListener callback) {
        this.iconResId = iconResId;
        this.message = msg;
        this.callback = callback;
        refreshViews();
    }
}
