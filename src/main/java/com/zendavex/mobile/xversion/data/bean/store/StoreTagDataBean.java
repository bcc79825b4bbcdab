package com.zendavex.mobile.xversion.data.bean.store;

import java.io.Serializable;

public class StoreTagDataBean implements Serializable {
    private String link_type;
    private String link_url;
    private String title;

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
