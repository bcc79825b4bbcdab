/*
 * Checked exception under WrappedException, built from a message, a message and cause, or just a
 * cause whose toString() becomes the message.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class BankCardException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public BankCardException(String detailMessage) {
        super(detailMessage);
    }

    public BankCardException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BankCardException(Throwable throwable) {
        super(throwable);
    }

}
