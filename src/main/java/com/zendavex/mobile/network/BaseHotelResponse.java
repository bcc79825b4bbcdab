/*
 * Envelope for backend replies: a status code, a message and a typed payload. BaseHotelPresenter
 * reads the code to choose between success and error.
 */
package com.zendavex.mobile.network;

/**
 * 基类<br/>
 */

public class BaseHotelResponse<T> {
    /**
     * Return_code : SUCCESS
     * Return_msg :
     * data :
     */

    private String return_code;
    /**
     * Copied into the error's message when return_code is not "SUCCESS".
     */
    private String return_msg;
    private T data;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


}
