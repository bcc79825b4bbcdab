/*
 * Common accessors for a response's status code and message text.
 */
package com.zendavex.mobile.result;

public interface ApiResult {
    public String getCode();
    public String getMsg();
}
