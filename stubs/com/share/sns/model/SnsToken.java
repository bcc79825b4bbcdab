// Stand-in for the SNS share library's SnsToken: a network's sign-in, kept by the app as JSON.
package com.share.sns.model;

import java.io.Serializable;

public class SnsToken implements Serializable {

    private String accessToken;
    private String openId;
    private String openKey;
    private long expires;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public long getExpires() {
        return expires;
    }
}
