/*
 * Holds a user's profile values (avatar, name, mobile, gender, birthday) together with a token
 * type and an access token. All seven fields are strings that the setters store without any check.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String avatar;
    private String name;
    private String mobile;
    private String gender;
    /**
     * Stored as free text with no format enforced, so code that compares, sorts or displays it
     * must parse it itself.
     */
    private String birthday;
    /**
     * token_type and access_token have independent setters, so updating one leaves the other as it
     * was; code that replaces a token should set both.
     */
    private String token_type;
    private String access_token;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
