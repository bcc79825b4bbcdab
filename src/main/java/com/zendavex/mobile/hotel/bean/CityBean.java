/*
 * Holds only a name with a getter; nothing here sets it.
 */
package com.zendavex.mobile.hotel.bean;

/**
 * 酒店所在城市
 */
public class CityBean {
    private String name;

    public String getName() {
        return name;
    }
}
