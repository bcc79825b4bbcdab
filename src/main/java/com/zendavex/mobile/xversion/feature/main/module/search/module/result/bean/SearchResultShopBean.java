package com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean;

/**
 * The shop or brand matching a search: type "0" is a brand with counters (zg_n) in malls, any
 * other type a shop; good_n is its goods count. An empty text means no shop matched.
 */
public class SearchResultShopBean {
    private String type;
    private int zg_n;
    private String good_n;
    private String img;
    private String bimg;
    private String text;
    private String text1;
    private String url;

    public String getType() {
        return type;
    }

    public int getZg_n() {
        return zg_n;
    }

    public String getGood_n() {
        return good_n;
    }

    public String getImg() {
        return img;
    }

    public String getBimg() {
        return bimg;
    }

    public String getText() {
        return text;
    }

    public String getText1() {
        return text1;
    }

    public String getUrl() {
        return url;
    }
}
