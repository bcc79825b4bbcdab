/*
 * Shop detail answer that mixes a status part (an int err, result and errMsg) with the shop
 * itself: name, address, map, time, tel, img and a list of BrandActivity. Accessors only store and
 * return fields; the activity list is handed back as the same reference, so changes made to it
 * show through this object.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

import java.io.Serializable;

public class BrandShopDetail implements Serializable {
    /**
     * An int, so a reply without err reads as 0.
     */
    private int err;
    private String result;
    private String errMsg;
    private String name;
    private String address;
    private String map;
    private String time;
    private String tel;
    private String img;
    /**
     * Null until set, so code iterating it needs a null check first.
     */
    private List<BrandActivity> activity;

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<BrandActivity> getActivity() {
        return activity;
    }

    public void setActivity(List<BrandActivity> activity) {
        this.activity = activity;
    }
}
