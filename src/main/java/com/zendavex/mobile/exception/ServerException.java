/*
 * Checked exception holding a message and optional cause; it extends Exception directly, not
 * WrappedException.
 */
package com.zendavex.mobile.exception;

public class ServerException extends Exception {

    private static final long serialVersionUID = 4590004583236497337L;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
