/*
 * Holds a background string and one HomeChannelInfo as they are set; nothing is checked, so either
 * may be null.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;

public class HomeChannelData implements Serializable {
    private String channelBg;
    private HomeChannelInfo channelInfos;

    public String getChannelBg() {
        return channelBg;
    }

    public void setChannelBg(String channelBg) {
        this.channelBg = channelBg;
    }

    public HomeChannelInfo getChannelInfos() {
        return channelInfos;
    }

    public void setChannelInfos(HomeChannelInfo channelInfos) {
        this.channelInfos = channelInfos;
    }

}
