// Stand-in for ChinaUMS UnifyPay's UnifyPayPlugin: no wallet app can take the payment here, so a request is dropped unpaid.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private UnifyPayRequest lastRequest;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    /** The chosen wallet (channel) is not installed: nothing is paid and no result comes back. */
    public void sendPayRequest(UnifyPayRequest request) {
        lastRequest = request;
    }
}
