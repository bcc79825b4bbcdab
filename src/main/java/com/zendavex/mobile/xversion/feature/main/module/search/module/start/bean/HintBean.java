package com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean;

/**
 * The word shown as the search box's hint and the page it opens.
 */
public class HintBean {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
