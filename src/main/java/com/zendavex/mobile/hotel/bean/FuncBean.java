/*
 * Three strings, image, name and url, with getters only; no setter or constructor assigns them.
 */
package com.zendavex.mobile.hotel.bean;

/**
 * 酒店首页的功能入口与目的地：图标、名称和点击打开的网页
 */
public class FuncBean {
    private String image;
    private String name;
    private String url;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
