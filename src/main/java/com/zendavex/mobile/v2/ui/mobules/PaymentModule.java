/*
 * Contract for a payment module: parse the request JSON, start the payment, receive activity
 * results, decide back navigation and take a status Handler.
 */
package com.zendavex.mobile.v2.ui.mobules;

import android.content.Intent;
import android.os.Handler;

public interface PaymentModule {
    void        callBack(final int requestCode,  Intent data);
    boolean     goBack();

    void        handle(final String memberId, final String memberToken);
    void        parseJson(final String json);

    void        setHandler(Handler h);
}
