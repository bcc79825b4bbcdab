/*
 * Thin WrappedException subtype. A handler for WrappedException also receives it, while a handler
 * for this type receives none of its sibling exceptions.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class MallException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public MallException(String detailMessage) {
        super(detailMessage);
    }

    public MallException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public MallException(Throwable throwable) {
        super(throwable);
    }

}
