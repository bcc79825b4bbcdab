package com.zendavex.mobile.network.exception;

/**
 * A service request that failed on its way to or from the server.
 */
public class RequestException extends Exception {

    private static final long serialVersionUID = 4590004583236497339L;

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
