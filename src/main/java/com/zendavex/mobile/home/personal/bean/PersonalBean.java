/*
 * Outer envelope of the personal-page response: a String code, a message, and the PersonalInfoBean
 * payload in datas, with plain getters and setters that do no checking.
 */
package com.zendavex.mobile.home.personal.bean;

public class PersonalBean {

    String code;
    PersonalInfoBean datas;
    String msg;

    public String getCode() {
        return code;
    }

    public PersonalInfoBean getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDatas(PersonalInfoBean datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
