/*
 * Typed WrappedException whose constructors forward unchanged. A catch for it must come before any
 * catch of WrappedException in the same try, or the code will not compile.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class CouponException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public CouponException(String detailMessage) {
        super(detailMessage);
    }

    public CouponException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CouponException(Throwable throwable) {
        super(throwable);
    }

}
