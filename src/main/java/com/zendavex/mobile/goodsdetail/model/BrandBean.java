/*
 * Mutable record of brand and shop details, with one getter and one setter per field and no
 * validation or computed values. Every field, merchant_imgs included, is null until set. on_shop
 * is kept as text rather than a boolean or number, so interpreting it is left to callers.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.util.List;

public class BrandBean {

    private String brand_name;
    private String info_url;
    private String intro;
    private String phone;
    private String shop_url;
    private String brand_url;
    private String country_code;
    private String goods_url;
    /**
     * id is text, so identifiers must be compared with equals rather than ==.
     */
    private String id;
    private String logo;
    private String memo;
    /**
     * on_shop is a String, so code treating it as a flag must compare or parse the text itself and
     * allow for null when it is unset.
     */
    private String on_shop;
    private String shop_name;
    /**
     * The getter returns this list reference itself and the setter stores the given reference, so
     * changes made through either side are visible to the other; the list can also be null or
     * empty.
     */
    private List<String> merchant_imgs;

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_url() {
        return brand_url;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public String getId() {
        return id;
    }

    public String getInfo_url() {
        return info_url;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public String getMemo() {
        return memo;
    }

    public List<String> getMerchant_imgs() {
        return merchant_imgs;
    }

    public String getOn_shop() {
        return on_shop;
    }

    public String getPhone() {
        return phone;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBrand_url(String brand_url) {
        this.brand_url = brand_url;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo_url(String info_url) {
        this.info_url = info_url;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMerchant_imgs(List<String> merchant_imgs) {
        this.merchant_imgs = merchant_imgs;
    }

    public void setOn_shop(String on_shop) {
        this.on_shop = on_shop;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }
}
