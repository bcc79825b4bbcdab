/*
 * Asks for a payment password, checks that it is exactly six digits, and passes a valid entry to
 * the Context's PwdDialogListener.inputPwdOk; the Context must implement that interface. A click
 * on either button first dismisses the dialog. On invalid input the dialog is shown again with an
 * error on the field, and every show empties the field.
 */
package com.zendavex.mobile.comm.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavex.mobile.R;

import java.util.regex.Pattern;

/**
 * ClassName: InputPwdDialog <br/>
 * Description:输入密码对话框
 *
 */
public class InputPwdDialog extends Dialog implements View.OnClickListener {
    private TextView titleText;

    private EditText pwdInput = null;

    private Button noButton;

    private Button yesButton;

    private PwdDialogListener listener = null;

    private Context context;

    public InputPwdDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        listener = (PwdDialogListener) context;
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
        switch (v.getId()) {
            case R.id.input_dialog_no:
                listener.inputPwdCancel();
                break;
            case R.id.input_dialog_yes:
                String inputPwd = pwdInput.getText().toString();
                // Pattern.matches needs the whole string to match, so "12345" and "1234567" both
                // fail and the dialog reopens.
                if (inputPwd == null || inputPwd.equalsIgnoreCase("") || !Pattern.matches("\\d{6}", inputPwd)) {
                    SpannableString errorInfo = new SpannableString("请输入6位数字的支付密码！");
                    // The span runs from 0 to 13, the full length of the message, so the whole
                    // error text is coloured black.
                    errorInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, 13,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pwdInput.requestFocus();
                    pwdInput.setError(errorInfo);
                    // Re-shows the dialog dismissed at the start of onClick; the overridden show()
                    // also clears the typed text.
                    show();
                } else {
                    listener.inputPwdOk(inputPwd);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_inputpwd_dialog);
        titleText = (TextView) this.findViewById(R.id.inputpwd_title);
        titleText.getPaint().setFakeBoldText(true);
        pwdInput = (EditText) this.findViewById(R.id.et_inputpwd);
        noButton = (Button) this.findViewById(R.id.input_dialog_no);
        yesButton = (Button) this.findViewById(R.id.input_dialog_yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, which assigns
        // pwdInput, so the field is null before that call.
        super.show();
        pwdInput.setText("");
    }

}
