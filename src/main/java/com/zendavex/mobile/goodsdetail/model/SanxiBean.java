package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

/**
 * The partner access token the home page keeps.
 */
public class SanxiBean implements Serializable {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
