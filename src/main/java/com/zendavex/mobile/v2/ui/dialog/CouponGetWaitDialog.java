/*
 * Alert-style waiting dialog whose negative button runs a listener supplied by the caller; it is
 * widened to 96% of the screen width when started.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class CouponGetWaitDialog extends TypedAlertDialog {

    @BindView(R.id.btn_dialog_negative)
    Button btnDialogNegative;

    View.OnClickListener callback;

    public CouponGetWaitDialog(Context context) {
        super(context);
    }

    /**
     * Called both after binding and from initDialog, so the listener is attached whichever of the
     * two happens second.
     */
    private void bindCallback() {
        if (callback != null && btnDialogNegative != null) {
            btnDialogNegative.setOnClickListener(callback);
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        bindCallback();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_coupon_wait);
    }

    public void initDialog(View.OnClickListener cb) {
        callback = cb;
        bindCallback();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (null != window) {
            float dialogWidth;
            // Example: a screen 1080 px wide gives 1036.8, cast down to 1036; the height stays as
            // the window already has it.
            dialogWidth = getContext().getResources().getDisplayMetrics().widthPixels * .96f;//调整dialog宽度
            window.setLayout((int)dialogWidth, window.getAttributes().height);
        }
    }
}
