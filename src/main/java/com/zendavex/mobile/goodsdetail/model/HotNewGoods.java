/*
 * Holds one listed goods entry and is Serializable, keeping flag fields such as is_low,
 * is_presale, is_saleout, is_new and is_hot as strings alongside ids, names, prices, a water_print
 * string and three image paths. Every accessor stores or returns its field unchanged, and no
 * method combines fields.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

public class HotNewGoods implements Serializable{

    private String id;

    /**
     * The is_ flags are strings, so callers compare with equals; a flag never set is null, not
     * false.
     */
    private String is_low;

    private String is_presale;

    private String is_saleout;

    private String water_print;

    /**
     * Kept apart from id; the class neither compares nor links the two.
     */
    private String this_goods_id;

    private String is_new;

    private String is_hot;

    private String goods_name;

    /**
     * Typed as Object, so it may hold any value a caller sets; Java serialization of the whole
     * bean succeeds only if that value is itself serializable, since every other field is a
     * String.
     */
    private Object full_name;

    private String show_price;

    private String price;

    /**
     * m_img, s_img and b_img are separate strings; no getter falls back from one to another when a
     * value is null.
     */
    private String m_img;

    private String s_img;

    private String b_img;

    public Object getFull_name() {
        // Returns the raw Object, so callers must check its runtime type before casting.
        return full_name;
    }

    public void setFull_name(Object full_name) {
        this.full_name = full_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_low() {
        return is_low;
    }

    public void setIs_low(String is_low) {
        this.is_low = is_low;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public String getIs_saleout() {
        return is_saleout;
    }

    public void setIs_saleout(String is_saleout) {
        this.is_saleout = is_saleout;
    }

    public String getWater_print() {
        return water_print;
    }

    public void setWater_print(String water_print) {
        this.water_print = water_print;
    }

    public String getThis_goods_id() {
        return this_goods_id;
    }

    public void setThis_goods_id(String this_goods_id) {
        this.this_goods_id = this_goods_id;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getM_img() {
        return m_img;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public String getS_img() {
        return s_img;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }
}
