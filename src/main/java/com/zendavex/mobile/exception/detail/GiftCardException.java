/*
 * Checked WrappedException subtype with message, message-plus-cause and cause-only constructors;
 * getCause() returns the wrapped throwable when one is given.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class GiftCardException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public GiftCardException(String detailMessage) {
        super(detailMessage);
    }

    public GiftCardException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public GiftCardException(Throwable throwable) {
        super(throwable);
    }

}
