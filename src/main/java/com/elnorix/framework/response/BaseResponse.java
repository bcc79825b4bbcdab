/*
 * Read-only wrapper with two pairs of status fields and two payload fields of type T, result and
 * data. It has no setters, so every field stays null unless a JSON parser such as Gson fills it by
 * reflection.
 */
package com.elnorix.framework.response;

/**
 * 接口返回的通用外层：code/msg或return_code/return_msg，数据在result中。
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private String return_code;
    private String return_msg;
    private T result;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public T getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}
