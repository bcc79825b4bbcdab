/*
 * Checked base class for the exceptions in the detail package. Each constructor passes straight to
 * Exception, and the cause-only form takes its message from cause.toString().
 */
package com.zendavex.mobile.exception;

public class WrappedException extends Exception {

    private static final long serialVersionUID = -1442439299450146708L;

    public WrappedException(String detailMessage) {
        super(detailMessage);
    }

    public WrappedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
