package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

/**
 * The extra line under the goods name: its text and the page it links to.
 */
public class ExtraTitleBean implements Serializable {

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
