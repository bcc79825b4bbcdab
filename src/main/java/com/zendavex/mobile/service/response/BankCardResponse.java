package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.*;

import java.io.Serializable;

public class BankCardResponse implements Serializable {
    private BankCardSet result;
    private int code;
    private String msg;

    public BankCardSet getResult() {
        return result;
    }

    public void setResult(BankCardSet result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
