/*
 * Shows a two-button dialog for a wrong password and reports the choice to the hosting Context.
 * That Context must implement PwdDialogListener, or the constructor's cast throws
 * ClassCastException. Views are looked up in onCreate, which runs on the first show, so they stay
 * null until then.
 */
package com.zendavex.mobile.comm.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendavex.mobile.R;

/**
 * 用户密码错误时弹出的对话框
 *
 */
public class ErrPwdDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;

    private Button noButton;

    private Button yesButton;

    private PwdDialogListener listener = null;

    private Context context;

    public ErrPwdDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // The listener is fixed here and has no setter, so the Context is the only receiver of
        // errPwdOk and errPwdCancel.
        listener = (PwdDialogListener) context;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the listener sees the dialog already closed and may open
        // another one.
        this.dismiss();
        switch (v.getId()) {
            case R.id.err_dialog_no:
                listener.errPwdCancel();
                break;
            case R.id.err_dialog_yes:
                listener.errPwdOk();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_errpwd_dialog);
        titleText = (TextView) this.findViewById(R.id.err_dialog_title);
        titleText.getPaint().setFakeBoldText(true);
        noButton = (Button) this.findViewById(R.id.err_dialog_no);
        yesButton = (Button) this.findViewById(R.id.err_dialog_yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    /**
     * Returns null until the dialog has been shown once, because onCreate fills the field.
     */
    public TextView getTitleText() {
        return titleText;
    }
}
