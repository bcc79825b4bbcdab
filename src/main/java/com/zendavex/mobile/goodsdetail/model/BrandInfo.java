/*
 * Serializable, mutable description of a brand and its country details, exposed through one getter
 * and one setter per field and holding no logic. Each field is a String and stays null until its
 * setter runs.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one, and
 * copies stored or passed in the older shape then fail to deserialize.
 */
public class BrandInfo implements Serializable {

    private String b_intro;
    private String brand_name;
    private String logo;
    private String id;
    private String img;
    private String intro;
    private String url;

    /**
     * count is held as text, so numeric display or arithmetic requires parsing; Integer.parseInt
     * fails with NumberFormatException on null or empty values.
     */
    private String count;

    /**
     * on_shop is also a String, so flag checks compare text rather than test a boolean.
     */
    private String on_shop;

    private String country_code;
    private String country_name;
    private String country_logo;

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_logo() {
        return country_logo;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getOn_shop() {
        return on_shop;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_logo(String country_logo) {
        this.country_logo = country_logo;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setOn_shop(String on_shop) {
        this.on_shop = on_shop;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getB_intro() {
        return b_intro;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public String getUrl() {
        return url;
    }

    public void setB_intro(String b_intro) {
        this.b_intro = b_intro;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
