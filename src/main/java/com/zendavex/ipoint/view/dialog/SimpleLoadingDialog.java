/*
 * Keeps the message in a field so that it can be set before or after the dialog is shown; back
 * presses do not close the dialog.
 */
package com.zendavex.ipoint.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zendavex.mobile.R;

/**
 * The loading dialog shown while a request runs: a message that setMessage sets.
 */
public class SimpleLoadingDialog extends Dialog {

    private String message;

    public SimpleLoadingDialog(Context context) {
        super(context, R.style.gmall_base_module_dialog_style);
        setCancelable(false);
    }

    /**
     * Before the first show the layout is not set yet, so the lookup finds no view and only the
     * field is kept; onCreate then applies the stored message.
     */
    public void setMessage(String message) {
        this.message = message;
        TextView text = findViewById(R.id.id_tv_loadingmsg);
        if (text != null) {
            text.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        ((TextView) findViewById(R.id.id_tv_loadingmsg)).setText(message);
    }
}
