/*
 * Holds the data for one goods spec (price, quantity, point and payment values among others) as a
 * plain mutable bean whose getters and setters store and return values with no checks. The field
 * types are mixed: most values, even prices and counts, are Strings, while qty, several flags,
 * vip_discount and qianggou_e_time are numbers and source_type is Object, so readers must know
 * each field's type before comparing or computing. Primitive fields read as 0 until set; String
 * and object fields read as null. A spec can also carry a list of PayBean entries, each a group of
 * back_point, cash, point and type.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.util.List;

public class SpecBean {

    /**
     * vip_price and the other price fields here (price, show_price, presale_price, q_price,
     * full_price, float_up_price, float_point_price) are text; parse them, e.g. with new
     * BigDecimal, before any arithmetic, and handle null for fields never set.
     */
    private String vip_price;
    /**
     * is_float_point and is_float_point_desc are both text and no code here links them, so setting
     * one does not update the other.
     */
    private String is_float_point;
    private String float_point_price;
    private String float_point_rate;
    private String is_float_point_desc;
    /**
     * The start value is a String while qianggou_e_time below is a long, so comparing the two
     * requires converting one side first.
     */
    private String qianggou_s_time;
    /**
     * A long that reads as 0 until either end-time setter runs; both setQianggou_e_time and
     * setQinggou_e_time write here.
     */
    private long qianggou_e_time;
    private String qianggou_id;
    private String id;
    private String goods_id;
    private String spec_name;
    private String spec2_value;
    /**
     * qty is an int, unlike real_qty, safe_qty, qty_sell and init_qty, which are Strings;
     * combining them needs a parse, e.g. getQty() + Integer.parseInt(getReal_qty()), and that
     * parse throws NumberFormatException for null or non-numeric text.
     */
    private int qty;
    private String price;
    private String real_qty;
    private String small_img;
    private String modify;
    private String qianggou;
    private String show_price;
    private String created;
    /**
     * isvalid, is_use_vip_price, is_vip_user, enable_pure_point and enable_pure_cash are ints, so
     * an unset flag reads as 0, the same as one explicitly set to 0.
     */
    private int isvalid;
    /**
     * is_use_promo, is_use_coupon, is_use_neigou, is_fxz, is_virtual and enable_mix are text flags
     * instead, so they are tested by string comparison and read as null when unset.
     */
    private String is_use_promo;
    private String is_use_coupon;
    private int is_use_vip_price;
    private String speci_no;
    private int is_vip_user;
    private String is_use_neigou;
    private String goods_speci_id;
    private String cuxiao_desc;
    private String mix_cash;
    private String mix_point;
    private String photo_id;
    private String safe_qty;
    private String qty_sell;
    private String init_qty;
    private String sap_measure_unit;
    private String sap_no;
    private String fxz_v;
    private String fxz_k;
    private String is_fxz;
    private String vip_back_point;
    private String sub_qty_type;
    private String share_end_time;
    private String offline_point_rate;
    private int enable_pure_point;
    private int enable_pure_cash;
    private String pure_point;
    private String need_supply_ship;
    private String teshu_good;
    private String presale_price;
    private String vip_price_type;
    private String barcode;
    private String weight;
    private String is_virtual;
    /**
     * Typed Object, so the stored value keeps whatever type was set; check it with instanceof
     * before casting.
     */
    private Object source_type;
    private String enable_mix;
    /**
     * A double that reads as 0.0 until set; it is the only fractional number field in the class,
     * while other rates such as float_point_rate and offline_point_rate are text.
     */
    private double vip_discount;
    private String commission;
    private String q_price;
    private String adj_price_id;
    private String float_up_price;

    private String seq;

    private String sap_gift_sum;

    private String full_price;

    /**
     * Null until setPay runs; the list reference is kept as given, so later changes the caller
     * makes to that list show through getPay().
     */
    private List<PayBean> pay;
    private String up_flag;



    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public void setIs_float_point(String is_float_point) {
        this.is_float_point = is_float_point;
    }

    public void setFloat_point_price(String float_point_price) {
        this.float_point_price = float_point_price;
    }

    public void setFloat_point_rate(String float_point_rate) {
        this.float_point_rate = float_point_rate;
    }

    public void setIs_float_point_desc(String is_float_point_desc) {
        this.is_float_point_desc = is_float_point_desc;
    }

    public void setQianggou_s_time(String qianggou_s_time) {
        this.qianggou_s_time = qianggou_s_time;
    }

    /**
     * Takes the end time as a long, matching the field; no range, and no ordering against
     * qianggou_s_time, is checked.
     */
    public void setQianggou_e_time(long qianggou_e_time) {
        this.qianggou_e_time = qianggou_e_time;
    }

    // Same field as setQianggou_e_time, under the misspelled name
    public void setQinggou_e_time(long qinggou_e_time) {
        // The last call to either end-time setter decides the value that both end-time getters
        // return.
        qianggou_e_time = qinggou_e_time;
    }

    public void setQianggou_id(String qianggou_id) {
        this.qianggou_id = qianggou_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    /**
     * Accepts any int, negative values included, and keeps no link to the text quantity fields.
     */
    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReal_qty(String real_qty) {
        this.real_qty = real_qty;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public void setModify(String modify) {
        this.modify = modify;
    }

    public void setQianggou(String qianggou) {
        this.qianggou = qianggou;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Stores the int flag as given; no set of allowed values is enforced.
     */
    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public void setIs_use_promo(String is_use_promo) {
        this.is_use_promo = is_use_promo;
    }

    public void setIs_use_coupon(String is_use_coupon) {
        this.is_use_coupon = is_use_coupon;
    }

    public void setIs_use_vip_price(int is_use_vip_price) {
        this.is_use_vip_price = is_use_vip_price;
    }

    public void setSpeci_no(String speci_no) {
        this.speci_no = speci_no;
    }

    public void setIs_vip_user(int is_vip_user) {
        this.is_vip_user = is_vip_user;
    }

    public void setIs_use_neigou(String is_use_neigou) {
        this.is_use_neigou = is_use_neigou;
    }

    public void setGoods_speci_id(String goods_speci_id) {
        this.goods_speci_id = goods_speci_id;
    }

    public void setCuxiao_desc(String cuxiao_desc) {
        this.cuxiao_desc = cuxiao_desc;
    }

    public void setMix_cash(String mix_cash) {
        this.mix_cash = mix_cash;
    }

    public void setMix_point(String mix_point) {
        this.mix_point = mix_point;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public void setSafe_qty(String safe_qty) {
        this.safe_qty = safe_qty;
    }

    public void setQty_sell(String qty_sell) {
        this.qty_sell = qty_sell;
    }

    public void setInit_qty(String init_qty) {
        this.init_qty = init_qty;
    }

    public void setSap_measure_unit(String sap_measure_unit) {
        this.sap_measure_unit = sap_measure_unit;
    }

    public void setSap_no(String sap_no) {
        this.sap_no = sap_no;
    }

    public void setFxz_v(String fxz_v) {
        this.fxz_v = fxz_v;
    }

    public void setFxz_k(String fxz_k) {
        this.fxz_k = fxz_k;
    }

    public void setIs_fxz(String is_fxz) {
        this.is_fxz = is_fxz;
    }

    public void setVip_back_point(String vip_back_point) {
        this.vip_back_point = vip_back_point;
    }

    public void setSub_qty_type(String sub_qty_type) {
        this.sub_qty_type = sub_qty_type;
    }

    public void setShare_end_time(String share_end_time) {
        this.share_end_time = share_end_time;
    }

    public void setOffline_point_rate(String offline_point_rate) {
        this.offline_point_rate = offline_point_rate;
    }

    public void setEnable_pure_point(int enable_pure_point) {
        this.enable_pure_point = enable_pure_point;
    }

    public void setEnable_pure_cash(int enable_pure_cash) {
        this.enable_pure_cash = enable_pure_cash;
    }

    public void setPure_point(String pure_point) {
        this.pure_point = pure_point;
    }

    public void setNeed_supply_ship(String need_supply_ship) {
        this.need_supply_ship = need_supply_ship;
    }

    public void setTeshu_good(String teshu_good) {
        this.teshu_good = teshu_good;
    }

    public void setPresale_price(String presale_price) {
        this.presale_price = presale_price;
    }

    public void setVip_price_type(String vip_price_type) {
        this.vip_price_type = vip_price_type;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }

    /**
     * Keeps the caller's list, or null, without copying it.
     */
    public void setPay(List<PayBean> pay) {
        this.pay = pay;
    }

    public void setUp_flag(String up_flag) {
        this.up_flag = up_flag;
    }

    public void setFloat_up_price(String float_up_price) {
        this.float_up_price = float_up_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getIs_float_point() {
        return is_float_point;
    }

    public String getFloat_point_price() {
        return float_point_price;
    }

    public String getFloat_point_rate() {
        return float_point_rate;
    }

    public String getIs_float_point_desc() {
        return is_float_point_desc;
    }

    public String getQianggou_s_time() {
        return qianggou_s_time;
    }

    public String getQianggou_id() {
        return qianggou_id;
    }

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public int getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getReal_qty() {
        return real_qty;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getModify() {
        return modify;
    }

    public String getQianggou() {
        return qianggou;
    }

    public String getShow_price() {
        return show_price;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public int getIs_use_vip_price() {
        return is_use_vip_price;
    }

    public String getSpeci_no() {
        return speci_no;
    }

    public String getSafe_qty() {
        return safe_qty;
    }

    public String getInit_qty() {
        return init_qty;
    }

    public String getFxz_k() {
        return fxz_k;
    }

    /**
     * Returns the stored list itself or null, so callers must check for null before iterating.
     */
    public List<PayBean> getPay() {
        return pay;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Reads 0 when neither end-time setter has run.
     */
    public long getQianggou_e_time() {
        return qianggou_e_time;
    }

    // Same field as getQianggou_e_time, under the misspelled name
    public long getQinggou_e_time() {
        // Returns exactly what getQianggou_e_time returns at every point, since both read the same
        // field.
        return qianggou_e_time;
    }

    public String getIs_use_promo() {
        return is_use_promo;
    }

    public String getIs_use_coupon() {
        return is_use_coupon;
    }

    public int getIs_vip_user() {
        return is_vip_user;
    }

    public String getIs_use_neigou() {
        return is_use_neigou;
    }

    public String getGoods_speci_id() {
        return goods_speci_id;
    }

    public String getCuxiao_desc() {
        return cuxiao_desc;
    }

    public String getMix_cash() {
        return mix_cash;
    }

    public String getMix_point() {
        return mix_point;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getQty_sell() {
        return qty_sell;
    }

    public String getSap_measure_unit() {
        return sap_measure_unit;
    }

    public String getSap_no() {
        return sap_no;
    }

    public String getFxz_v() {
        return fxz_v;
    }

    public String getIs_fxz() {
        return is_fxz;
    }

    public String getVip_back_point() {
        return vip_back_point;
    }

    public String getSub_qty_type() {
        return sub_qty_type;
    }

    public String getShare_end_time() {
        return share_end_time;
    }

    public String getOffline_point_rate() {
        return offline_point_rate;
    }

    public int getEnable_pure_point() {
        return enable_pure_point;
    }

    public int getEnable_pure_cash() {
        return enable_pure_cash;
    }

    public String getPure_point() {
        return pure_point;
    }

    public String getNeed_supply_ship() {
        return need_supply_ship;
    }

    public String getTeshu_good() {
        return teshu_good;
    }

    public String getPresale_price() {
        return presale_price;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getWeight() {
        return weight;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public String getUp_flag() {
        return up_flag;
    }

    public String getFloat_up_price() {
        return float_up_price;
    }

    /**
     * Accepts any object and keeps that reference unchanged.
     */
    public void setSource_type(Object source_type) {
        this.source_type = source_type;
    }

    /**
     * Returns the Object as set; its runtime type depends entirely on what the setter received.
     */
    public Object getSource_type() {
        return source_type;
    }

    public String getEnable_mix() {
        return enable_mix;
    }

    public void setEnable_mix(String enable_mix) {
        this.enable_mix = enable_mix;
    }

    /**
     * Returns 0.0 for a spec whose value was never set, which cannot be told apart from an
     * explicit 0.0.
     */
    public double getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(double vip_discount) {
        this.vip_discount = vip_discount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getQ_price() {
        return q_price;
    }

    public void setQ_price(String q_price) {
        this.q_price = q_price;
    }

    public String getAdj_price_id() {
        return adj_price_id;
    }

    public void setAdj_price_id(String adj_price_id) {
        this.adj_price_id = adj_price_id;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getSap_gift_sum() {
        return sap_gift_sum;
    }

    public void setSap_gift_sum(String sap_gift_sum) {
        this.sap_gift_sum = sap_gift_sum;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    /**
     * PayBean holds one entry of the pay list: back_point is an int that reads 0 when unset, while
     * cash, point and type are text that read null.
     */
    public static class PayBean {
        private int back_point;
        private String cash;
        private String point;
        private String type;

        /**
         * Returns the int back_point, 0 by default.
         */
        public int getBack_point() {
            return back_point;
        }

        public void setBack_point(int back_point) {
            this.back_point = back_point;
        }

        public String getCash() {
            return cash;
        }

        /**
         * cash and point are kept as text, so summing the entries of getPay() needs each value
         * parsed first.
         */
        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getType() {
            return type;
        }

        /**
         * type is free text; nothing here restricts it to a fixed set.
         */
        public void setType(String type) {
            this.type = type;
        }
    }

}
