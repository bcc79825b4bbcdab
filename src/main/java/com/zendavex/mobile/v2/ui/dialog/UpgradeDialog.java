/*
 * An upgrade prompt with a content text and two buttons, whose values may be set before or after
 * the views are bound. Each setter stores its value and applies it at once if the view field is
 * already bound. initViews and bindListeners apply the stored values later. ButterKnife binds
 * right after setLayout sets the content view.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class UpgradeDialog extends BaseDialog2 {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.btn_dialog_negative)
    Button btnDialogNegative;

    @BindView(R.id.btn_dialog_positive)
    Button btnDialogPositive;

    String content;

    /**
     * Null until set. bindListeners passes a null value through, leaving that button without a
     * click handler.
     */
    View.OnClickListener positiveListener = null;
    View.OnClickListener negativeListener = null;

    public UpgradeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initViews() {
        // Applies content that was set before binding; null content leaves the text empty.
        tvContent.setText(content);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_upgrade_dialog);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnDialogNegative.setOnClickListener(negativeListener);
        btnDialogPositive.setOnClickListener(positiveListener);
    }

    public void setContent(String content) {

        this.content = content;

        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        if (btnDialogNegative != null) {
            btnDialogNegative.setOnClickListener(listener);
        }
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        if (btnDialogPositive != null) {
            btnDialogPositive.setOnClickListener(listener);
        }
    }

}
