/*
 * A WrappedException subtype whose only constructor passes its detail message to the parent
 * unchanged.
 */
package com.zendavex.mobile.exception.detail;

import com.zendavex.mobile.exception.WrappedException;

public class EmptyResponseException extends WrappedException {

    private static final long serialVersionUID = -1442439299450146708L;

    public EmptyResponseException(String detailMessage) {
        super(detailMessage);
    }
}
