/*
 * Same dialog as CommonDialog, with showDialog as another name for show.
 */
package com.elnorix.framework.widget;

import android.content.Context;

/**
 * 确认框，同{@link CommonDialog}。
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void showDialog() {
        show();
    }
}
