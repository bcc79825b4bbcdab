/*
 * Holds one goods entry as a mutable record of 22 string fields, each with a plain getter and
 * setter and no validation, conversion or derived values. Many field names match those in
 * MakeupGoodsBean, but it is a separate type and nothing here converts between the two.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class RecomendGoodsBean {

    /**
     * fimg, s_img, img_url and url are four separate strings; none is chosen or defaulted from
     * another here, so an unset one stays null even when the others are filled.
     */
    private String fimg;
    private String s_img;
    private String is_low;
    private String goods_id;
    private String comment_count;
    private String goods_name;
    private String create_user_id;
    private String src;
    /**
     * price, show_price and pure_point are independent strings with no numeric parsing, so setting
     * one never updates the others.
     */
    private String price;
    private String type;
    private String img_url;
    private String is_hot;
    private String sap_contract_no;
    private String show_price;
    private String is_new;
    /**
     * enable_mix and enable_pure_cash are kept as strings; their meaning and allowed values are
     * decided by callers.
     */
    private String enable_mix;
    private String enable_pure_cash;
    private String url;
    private String pure_point;
    /**
     * The is_ flags are raw strings and read as null when never set.
     */
    private String is_presale;
    private String is_saleout;
    private String is_foreign_buy;

    public String getComment_count() {
        return comment_count;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getEnable_mix() {
        return enable_mix;
    }

    public String getEnable_pure_cash() {
        return enable_pure_cash;
    }

    public String getFimg() {
        return fimg;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getIs_foreign_buy() {
        return is_foreign_buy;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_low() {
        return is_low;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public String getIs_saleout() {
        return is_saleout;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returns the stored text unchanged; any conversion to a number is the caller's job.
     */
    public String getPure_point() {
        return pure_point;
    }

    public String getS_img() {
        return s_img;
    }

    public String getSap_contract_no() {
        return sap_contract_no;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores the count as text with no check that it is numeric or non-negative.
     */
    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setEnable_mix(String enable_mix) {
        this.enable_mix = enable_mix;
    }

    public void setEnable_pure_cash(String enable_pure_cash) {
        this.enable_pure_cash = enable_pure_cash;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIs_foreign_buy(String is_foreign_buy) {
        this.is_foreign_buy = is_foreign_buy;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_low(String is_low) {
        this.is_low = is_low;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public void setIs_saleout(String is_saleout) {
        this.is_saleout = is_saleout;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPure_point(String pure_point) {
        this.pure_point = pure_point;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setSap_contract_no(String sap_contract_no) {
        this.sap_contract_no = sap_contract_no;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the link text as given; no format check is made.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
