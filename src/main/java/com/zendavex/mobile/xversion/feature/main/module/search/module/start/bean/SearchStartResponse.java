/*
 * Holds a status code, a message and a SearchStartBean payload under datas. Until they are set,
 * code is 0 and msg and datas are null.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean;

public class SearchStartResponse {
    private int code;
    private String msg;
    private SearchStartBean datas;

    public int getCode() {
        return code;
    }

    public SearchStartBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatas(SearchStartBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
