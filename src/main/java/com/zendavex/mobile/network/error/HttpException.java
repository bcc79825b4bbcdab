package com.zendavex.mobile.network.error;

/**
 * A request that got no usable answer.
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 4590004583236497338L;

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
