/*
 * Extends WrappedException without new fields; the cause-only constructor sets the message to
 * cause.toString(), or to null when the cause is null.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class LocationException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public LocationException(String detailMessage) {
        super(detailMessage);
    }

    public LocationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public LocationException(Throwable throwable) {
        super(throwable);
    }

}
