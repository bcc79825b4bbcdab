/*
 * Holds the single url field from the page's JSON; it is null until filled.
 */
package com.zendavex.ipoint.bean;

/**
 * 页面要求新开网页时传来的 {"url": "..."}
 */
public class Urlclass {
    private String url;

    public String getUrl() {
        return url;
    }
}
