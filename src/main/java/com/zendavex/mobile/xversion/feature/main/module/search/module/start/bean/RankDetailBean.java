package com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean;

/**
 * One entry of a ranking sheet: its place, name, picture and the page it opens.
 */
public class RankDetailBean {
    private String index;
    private String text;
    private String img;
    private String url;

    public String getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
