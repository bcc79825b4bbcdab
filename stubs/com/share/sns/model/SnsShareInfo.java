// Stand-in for the SNS share library's SnsShareInfo: which network to share to, with the app's key and secret there.
package com.share.sns.model;

import com.share.sns.SnsType;

import java.io.Serializable;

public class SnsShareInfo implements Serializable {

    private final SnsType type;
    private final String appKey;
    private final String appSecret;

    public SnsShareInfo(SnsType type, String appKey, String appSecret) {
        this.type = type;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public SnsType getType() {
        return type;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
