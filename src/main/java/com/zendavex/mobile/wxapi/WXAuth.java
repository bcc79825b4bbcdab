/*
 * Serializable holder of the five grant fields, each with a getter and setter and no logic; the
 * snake_case names match the keys of WeChat's token answer, so a JSON mapper can fill them by
 * name.
 */
package com.zendavex.mobile.wxapi;

import java.io.Serializable;

/**
 * WeChat OAuth grant (access token, refresh token, openid, scope, expiry in seconds), as WXUtil
 * keeps it in the "WXAuthParam" preferences.
 */
public class WXAuth implements Serializable {
    /**
     * Package-private, so code in this package can also read and write them directly.
     */
    String access_token, refresh_token, openid, scope;
    /**
     * A lifetime in seconds with no grant time stored beside it, so expiry cannot be judged from
     * this object alone.
     */
    int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
