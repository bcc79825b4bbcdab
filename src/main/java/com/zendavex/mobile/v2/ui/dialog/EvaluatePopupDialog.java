/*
 * A popup dialog whose only bound view is a negative Button, using a style id chosen by the
 * caller. setLayout inflates the layout and binds the button. bindListeners and
 * setNegativeListener each copy the stored listener onto it, so the listener may be set before or
 * after binding.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class EvaluatePopupDialog extends BaseDialog2 {
    @BindView(R.id.btn_dialog_negative)
    Button btnDialogNegative;

    View.OnClickListener positiveListener = null;
    View.OnClickListener negativeListener = null;

    public EvaluatePopupDialog(Context context, int styleId) {
        super(context, styleId);
    }

    @Override
    protected void initViews() {
        
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_evaluate_popup);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Relies on setLayout having bound the button. A null listener leaves it without a
        // handler.
        btnDialogNegative.setOnClickListener(negativeListener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
        // Before the button is bound, the listener is only stored, and bindListeners copies it
        // later.
        if (null != this.btnDialogNegative) {
            this.btnDialogNegative.setOnClickListener(this.negativeListener);
        }
    }
}
