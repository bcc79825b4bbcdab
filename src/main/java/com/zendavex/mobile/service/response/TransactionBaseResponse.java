package com.zendavex.mobile.service.response;

import java.io.Serializable;

/**
 * Envelope of the transaction answers (order list, draws, claims): result and data, typed by each
 * answer, with code, return_code and msg.
 */
public class TransactionBaseResponse<R, D> implements Serializable {
    private R result;
    private String code;
    private D data;
    private String return_code;
    private String msg;

    public R getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    public D getData() {
        return data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getMsg() {
        return msg;
    }
}
