/*
 * Shows a password-setting prompt with a title and optional content text, and reports the pressed
 * button to the Context, which must implement PwdDialogListener. Views are assigned in onCreate
 * during the first show. setContent and setDialogTitle must therefore be called after show(), or
 * they hit null fields.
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
 * ClassName: SetPwdDialog <br/>
 * Description:设置密码对话框
 *
 */
public class SetPwdDialog extends Dialog implements View.OnClickListener {

    private TextView titleText = null;

    private TextView contentText = null;

    private Button noButton;

    private Button yesButton;

    private PwdDialogListener listener = null;

    private Context context;

    public SetPwdDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        listener = (PwdDialogListener) context;
    }

    public void setContent(String dialogContent) {

        // Also sets the content view to visible, so text passed here is displayed whatever its
        // earlier visibility.
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(dialogContent);
    }

    public void setDialogTitle(String dialogTitle) {
        titleText.setText(dialogTitle);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, so the callback can open another dialog.
        this.dismiss();
        switch (v.getId()) {
            case R.id.set_dialog_no:
                listener.setPwdCancel();
                break;
            case R.id.set_dialog_yes:
                // OK always passes an empty string, because this dialog collects no input.
                listener.setPwdOk("");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_setpwd_dialog);
        titleText = (TextView) this.findViewById(R.id.setpwd_title);
        contentText = (TextView) this.findViewById(R.id.setpwd_content);
        titleText.getPaint().setFakeBoldText(true);
        noButton = (Button) this.findViewById(R.id.set_dialog_no);
        yesButton = (Button) this.findViewById(R.id.set_dialog_yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }
}
