/*
 * Holds the data for one goods entry as a mutable record: each field has a setter that stores the
 * value unchanged and a getter that returns it, with no validation, conversion or derived state.
 * Prices, counts, quantities and the is_ flags are all kept as strings, so any numeric parsing or
 * flag comparison happens in the code that reads them. MakeupGoodsResult and MakeupOrderResult
 * both carry lists of these entries.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

/**
 * A new instance has every field null, so each getter returns null until its matching setter has
 * run.
 */
public class MakeupGoodsBean {

    private String goods_id;
    private String goods_name;
    private String m_img;
    private String img;
    /**
     * The is_ fields hold flags as raw strings; this class gives their values no meaning, and null
     * simply means the value was never set.
     */
    private String is_gemart;
    private String is_presale;
    private String src;
    private String comment_count;
    /**
     * price, show_price and vip_price are separate strings and none is computed from another here,
     * so setting price leaves show_price and vip_price unchanged.
     */
    private String price;
    /**
     * Typed as Object rather than String, so it can hold a value of any type; a reader must check
     * or cast it before treating it as text.
     */
    private Object fubiaoti;
    private String type;
    private String sap_contract_no;
    private String rate;
    private String show_price;
    /**
     * The quantity is kept as text with no number or range check, so values such as "0", "-1" or
     * "abc" are stored as given.
     */
    private String qty;
    private String a_id;
    /**
     * The VIP values (vip_price, is_use_vip_price, vip_discount, vip_discount_show,
     * vip_price_type) are independent fields; whether the VIP price applies is decided by callers,
     * not by this class.
     */
    private String vip_price;
    private String a_name;
    private String is_saleout;
    private String is_use_vip_price;
    private String vip_discount;
    private String is_foreign_buy;
    private String is_low;
    private String is_tail;
    private String is_hot;
    private String vip_discount_show;
    private String is_new;
    private String vip_price_type;

    public String getA_id() {
        return a_id;
    }

    public String getA_name() {
        return a_name;
    }

    public String getComment_count() {
        return comment_count;
    }

    /**
     * Returns the stored reference itself, so changes the caller makes to a mutable object are
     * visible through this bean.
     */
    public Object getFubiaoti() {
        return fubiaoti;
    }

    public Object getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg() {
        return img;
    }

    public String getIs_foreign_buy() {
        return is_foreign_buy;
    }

    public String getIs_gemart() {
        return is_gemart;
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

    public String getIs_tail() {
        return is_tail;
    }

    public String getIs_use_vip_price() {
        return is_use_vip_price;
    }

    public String getM_img() {
        return m_img;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getRate() {
        return rate;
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

    public String getVip_discount() {
        return vip_discount;
    }

    public String getVip_discount_show() {
        return vip_discount_show;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Accepts any object, including null, with no type check.
     */
    public void setFubiaoti(Object fubiaoti) {
        this.fubiaoti = fubiaoti;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_foreign_buy(String is_foreign_buy) {
        this.is_foreign_buy = is_foreign_buy;
    }

    public void setIs_gemart(String is_gemart) {
        this.is_gemart = is_gemart;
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

    public void setIs_tail(String is_tail) {
        this.is_tail = is_tail;
    }

    public void setIs_use_vip_price(String is_use_vip_price) {
        this.is_use_vip_price = is_use_vip_price;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Stores the quantity text exactly as passed; nothing here keeps it in step with price or the
     * other amounts.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setRate(String rate) {
        this.rate = rate;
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

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public void setVip_discount_show(String vip_discount_show) {
        this.vip_discount_show = vip_discount_show;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    /**
     * Like every setter here, it overwrites the previous value with no check, and passing null
     * clears the field.
     */
    public void setVip_price_type(String vip_price_type) {
        this.vip_price_type = vip_price_type;
    }
}
