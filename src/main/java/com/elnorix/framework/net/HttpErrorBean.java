/*
 * Holds a failed request's code and message; getMessage and getErrorMsg both return the same
 * message field.
 */
package com.elnorix.framework.net;

/**
 * 请求失败的错误码与错误信息。
 */
public class HttpErrorBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
