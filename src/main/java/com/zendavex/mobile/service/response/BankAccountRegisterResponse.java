package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BankParam;

import java.io.Serializable;

public class BankAccountRegisterResponse implements Serializable {
    private int code;
    private String msg;
    private BankParam result;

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

    public BankParam getResult() {
        return result;
    }

    public void setResult(BankParam result) {
        this.result = result;
    }
}
