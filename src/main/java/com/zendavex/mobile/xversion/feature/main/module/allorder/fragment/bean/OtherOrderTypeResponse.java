/*
 * Holds a parsed reply with a numeric code, a message and a list of IconBean items, all exposed
 * through plain getters and setters with no checks, so each field stays at its default (0 or null)
 * until set.
 */
package com.zendavex.mobile.xversion.feature.main.module.allorder.fragment.bean;

import com.zendavex.mobile.home.personal.bean.IconBean;

import java.util.List;

public class OtherOrderTypeResponse {

    int code;
    String msg;
    List<IconBean> datas;

    public int getCode() {
        return this.code;
    }

    public List<IconBean> getDatas() {
        return this.datas;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatas(List<IconBean> datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
