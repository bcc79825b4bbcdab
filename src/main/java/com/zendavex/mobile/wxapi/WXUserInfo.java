/*
 * Serializable holder of eight WeChat profile fields, each with a getter and setter and no logic;
 * the field names match the keys of WeChat's user-info answer.
 */
package com.zendavex.mobile.wxapi;

import java.io.Serializable;

/**
 * WeChat profile of the signed-in WeChat user, as WXUtil keeps it in the "WXUserInfo" preferences.
 */
public class WXUserInfo implements Serializable {
    /**
     * All are Strings and package-private; openid identifies the user within one app, unionid
     * across the apps of one WeChat account holder, and headimgurl holds the avatar image address.
     */
    String openid, nickname, sex, province, city, country, headimgurl, unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
