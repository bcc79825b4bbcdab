package com.zendavex.mobile.service.response;

import java.util.List;

import com.zendavex.mobile.service.response.entity.TransactionEntity;

import java.io.Serializable;

public class TransactionListResponse implements Serializable {
    private String result;
    private String code;
    private List<TransactionEntity> data;
    private String return_code;
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<TransactionEntity> getData() {
        return data;
    }

    public void setData(List<TransactionEntity> data) {
        this.data = data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
