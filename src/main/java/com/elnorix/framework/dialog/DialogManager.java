/*
 * Keeps at most one loading dialog on screen through a lazily created singleton. showDialog builds
 * and shows a new LoadingDialog only when none is showing and the context can host it.
 * dismissDialog closes it and drops the reference, so the next show starts fresh.
 */
package com.elnorix.framework.dialog;

import android.app.Activity;
import android.content.Context;

import com.hb.dialog.dialog.LoadingDialog;
import com.zendavex.mobile.comm.tools.LogUtils;

/**
 * dialog管理
 */
public class DialogManager {

    private static volatile DialogManager instance;

    private LoadingDialog dialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void dismissDialog() {
        // A dialog that exists but is not showing stays in the field, and the next showDialog
        // replaces it.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        dialog = null;
    }


    public void showDialog(Context context) {
        if (dialog != null && dialog.isShowing()){
            return;
        }
        if (context == null){
            return;
        }
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            // A finishing Activity can no longer host a new window, so nothing is shown.
            if (activity.isFinishing()){
                return;
            }
        }
        try {
            dialog = new LoadingDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }


}
