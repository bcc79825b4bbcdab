/*
 * Five strings with getters only: image, name, price, original price and url.
 */
package com.zendavex.mobile.hotel.bean;

/**
 * 酒店首页的特惠商品
 */
public class HotelGoodsBean {
    private String image;
    private String name;
    /**
     * Both prices are text, so any comparison or arithmetic on them needs parsing by the reader.
     */
    private String price;
    private String original_price;
    private String url;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getUrl() {
        return url;
    }
}
