/*
 * Read-only holder for one goods item. All eight fields are strings with getters but no setters or
 * constructor, so values get in only by writing the fields directly; otherwise every getter
 * returns null.
 */
package com.zendavex.mobile.ui.bean;

import java.io.Serializable;

/**
 * A goods as the home, flash-sale and member-benefit lists show it.
 */
public class GoodsBean implements Serializable {

    private String goods_id;
    private String goods_name;
    private String img;
    private String b_img;
    private String fimg;
    /**
     * price, show_price and pure_point are strings, not numbers, so any arithmetic or comparison
     * on them must parse them first.
     */
    private String price;
    private String show_price;
    private String pure_point;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg() {
        return img;
    }

    public String getB_img() {
        return b_img;
    }

    public String getFimg() {
        return fimg;
    }

    public String getPrice() {
        return price;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getPure_point() {
        return pure_point;
    }
}
