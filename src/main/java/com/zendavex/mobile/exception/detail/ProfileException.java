/*
 * WrappedException subtype with no added members. Its serialVersionUID matches the parent's value,
 * but serialization checks that id separately for each class.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class ProfileException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public ProfileException(String detailMessage) {
        super(detailMessage);
    }

    public ProfileException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ProfileException(Throwable throwable) {
        super(throwable);
    }

}
