/*
 * Subclass of WrappedException with the same three constructors, each forwarding to the parent;
 * catching WrappedException catches this as well.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class AuthException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public AuthException(String detailMessage) {
        super(detailMessage);
    }

    public AuthException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AuthException(Throwable throwable) {
        super(throwable);
    }

}
