/*
 * Holds one flash-sale product for display: its thumbnail, name, price text and discount text. All
 * four are strings, stored and returned unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * 闪购实体
 */
public class MallFlashSaleProduct implements Serializable{
    //    s_img String 商品缩略图
    //    goods_name String 商品名称
    //    price String 快捷价+商品名称+规格
    //    show_price	String 当前折扣，例：6.7折
    private String s_img;
    private String goods_name;
    private String price;
    /**
     * Display text such as the "6.7折" in the comment above, not a number, so it cannot be used in
     * arithmetic without parsing.
     */
    private String show_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice() {
        return price;
    }

    public String getS_img() {
        return s_img;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }
}
