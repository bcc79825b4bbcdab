/*
 * Adds no state or behaviour to WrappedException; its type alone lets a catch block single out
 * this case before a broader WrappedException handler.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class CartException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public CartException(String detailMessage) {
        super(detailMessage);
    }

    public CartException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CartException(Throwable throwable) {
        super(throwable);
    }

}
