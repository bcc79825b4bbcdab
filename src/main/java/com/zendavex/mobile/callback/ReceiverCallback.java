package com.zendavex.mobile.callback;

import android.content.Intent;

/**
 * Receives the broadcast Intent delivered to a registered receiver.
 */
public interface ReceiverCallback {
    /**
     * 广播回调
     *
     * @param intent 来源
     */
    void onReceiverCallback(Intent intent);
}
