package com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean;

/**
 * A hot search word and the page it opens; is_light 1 shows it highlighted.
 */
public class HotSearchBean {
    private String text;
    private int is_light;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIs_light() {
        return is_light;
    }

    public String getUrl() {
        return url;
    }
}
