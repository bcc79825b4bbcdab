/*
 * A subclass that adds no behaviour, so it shows and hides input error tips exactly as
 * FocusTipHelper does.
 */
package com.zendavex.mobile.comm.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

/**
 * 输入框的错误提示，同{@link FocusTipHelper}。
 */
public class ErrorTipPopup extends FocusTipHelper {

    public ErrorTipPopup(Activity activity, Context context, EditText input) {
        super(activity, context, input);
    }
}
