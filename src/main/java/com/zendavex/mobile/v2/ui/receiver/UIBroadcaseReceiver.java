/*
 * Forwards each received broadcast Intent to a ReceiverCallback after logging its action. Once
 * detach() clears the callback, later broadcasts are only logged.
 */
package com.zendavex.mobile.v2.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.callback.ReceiverCallback;

public class UIBroadcaseReceiver extends BroadcastReceiver {

    private ReceiverCallback callback = null;

    public UIBroadcaseReceiver(ReceiverCallback callback) {
        this.callback = callback;
    }

    /**
     * Dropping the reference lets the callback's owner be released even if this receiver is still
     * registered.
     */
    public void detach() {
        this.callback = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.log(this, "receiver act: " + intent.getAction());
        if (null != callback) {
            callback.onReceiverCallback(intent);
        }
    }

}
