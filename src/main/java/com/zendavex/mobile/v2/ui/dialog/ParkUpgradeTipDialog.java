/*
 * A tip dialog with a single image view whose click runs the caller's positive listener, using a
 * style id chosen by the caller. setLayout inflates and binds the view. bindListeners, or
 * setPositiveListener once the view is bound, copies the listener onto it.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class ParkUpgradeTipDialog extends BaseDialog2 {
    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;

    View.OnClickListener positiveListener = null;

    public ParkUpgradeTipDialog(Context context, int styleId) {
        super(context, styleId);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_park_upgrade);
        ButterKnife.bind(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Clicking this view only runs the stored listener, and this class dismisses nothing on
        // its own.
        ivClose.setOnClickListener(positiveListener);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
        // Before binding, the listener is only kept in the field.
        if (null != this.ivClose) {
            this.ivClose.setOnClickListener(this.positiveListener);
        }
    }
}
