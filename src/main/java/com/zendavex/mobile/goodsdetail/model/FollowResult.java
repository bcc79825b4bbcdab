/*
 * Carries an int data value and a text msg, plus four public string constants; nothing in this
 * class reads those constants or checks msg against them.
 */
package com.zendavex.mobile.goodsdetail.model;

public class FollowResult {
    public static final String NOT_FOLLOWED = "未关注";
    public static final String FOLLOWED = "已关注";
    public static final String FOLLOW_OK = "关注成功";
    public static final String UNFOLLOW_OK = "取消关注成功";
    private int data;
    private String msg;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
