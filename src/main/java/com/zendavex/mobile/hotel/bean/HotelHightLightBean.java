/*
 * Three strings, image, title and url, exposed through getters with no setters.
 */
package com.zendavex.mobile.hotel.bean;

/**
 * 酒店首页的亮点推荐
 */
public class HotelHightLightBean {
    private String image;
    private String title;
    private String url;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
