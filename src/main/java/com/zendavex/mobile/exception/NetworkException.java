/*
 * Checked exception taking a message, optionally with the underlying cause kept for getCause().
 */
package com.zendavex.mobile.exception;

public class NetworkException extends Exception {

    private static final long serialVersionUID = 4590004583236497337L;

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
