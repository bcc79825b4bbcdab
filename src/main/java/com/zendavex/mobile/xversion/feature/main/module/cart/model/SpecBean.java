/*
 * Holds one record as a flat set of private fields, each read by a getter and written by a setter,
 * plus a nested PayBean type whose instances fill the pay list. No method computes, converts or
 * checks anything. Setters assign exactly what they receive and getters hand back exactly what was
 * stored, so the class adds no rules of its own and any meaning of its values lives in the code
 * that fills or reads it. Instances are mutable and have no synchronization, so one shared across
 * threads needs outside coordination. SpecLevel2 holds one of these as its detail.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.util.List;

/**
 * Declares no constructor, equals or hashCode. Instances therefore come from the implicit
 * no-argument constructor with every reference field null and qianggou_e_time at 0. Two instances
 * holding the same values are still unequal under equals, since identity comparison from Object
 * applies.
 */
public class SpecBean {

    /**
     * Except for qianggou_e_time, source_type and pay, every field is a String. No accessor
     * parses, trims or validates, so any numeric or flag meaning must be derived by the caller,
     * and null, empty or malformed text reaches the caller unchanged.
     */
    private String adj_price_id;
    private String barcode;
    private String commission;
    private String created;
    private String cuxiao_desc;
    private String enable_mix;
    private String enable_pure_cash;
    private String enable_pure_point;
    private String float_point_price;
    private String float_point_rate;
    private String float_up_price;
    private String full_price;
    private String fxz_k;
    private String fxz_v;
    private String goods_id;
    private String goods_speci_id;
    private String id;
    private String init_qty;
    private String is_float_point;
    private String is_float_point_desc;
    private String is_fxz;
    private String is_use_coupon;
    private String is_use_neigou;
    private String is_use_promo;
    private String is_use_vip_price;
    private String is_virtual;
    private String isvalid;
    private String mix_cash;
    private String mix_point;
    private String modify;
    private String need_supply_ship;
    private String offline_point_rate;
    private String photo_id;
    private String presale_price;
    private String price;
    private String pure_point;
    private String q_price;
    private String qianggou;
    /**
     * The only primitive field in SpecBean, a long that reads as 0 rather than null when never
     * set. It is read and written only through getQinggou_e_time and setQinggou_e_time.
     */
    private long    qianggou_e_time;
    /**
     *爆品id
     */
    private String   qianggou_id;
    /**
     * Kept as a String while the paired qianggou_e_time is a long, so comparing the two values
     * requires converting this one first.
     */
    private String qianggou_s_time;
    private String qty;
    private String qty_sell;
    private String real_qty;
    private String safe_qty;
    private String sap_gift_sum;
    private String sap_measure_unit;
    private String sap_no;
    private String seq;
    private String share_end_time;
    private String show_price;
    private String small_img;
    /**
     * Declared as Object, so it can hold a value of any class. Code reading it through
     * getSource_type must check the runtime type before casting, or a ClassCastException follows.
     */
    private Object source_type;
    private String spec1_value;
    private String spec2_value;
    private String speci_no;
    private String sub_qty_type;
    private String teshu_good;
    private String up_flag;
    private String vip_back_point;
    private String vip_discount;
    private String vip_price;
    private String vip_price_type;
    private String weight;
    /**
     * Stays null until setPay runs, because nothing else assigns it; code iterating it has to
     * handle null. Its elements are PayBean instances.
     */
    private List<PayBean> pay;
    
    /**
     * Each getter below returns its field as stored, null included, with no defaulting or
     * formatting.
     */
    public String getAdj_price_id() {
        return adj_price_id;
    }
    
    public String getBarcode() {
        return barcode;
    }
    
    public String getCommission() {
        return commission;
    }
    
    public String getCreated() {
        return created;
    }
    
    public String getCuxiao_desc() {
        return cuxiao_desc;
    }
    
    public String getEnable_mix() {
        return enable_mix;
    }
    
    public String getEnable_pure_cash() {
        return enable_pure_cash;
    }
    
    public String getEnable_pure_point() {
        return enable_pure_point;
    }
    
    public String getFloat_point_price() {
        return float_point_price;
    }
    
    public String getFloat_point_rate() {
        return float_point_rate;
    }
    
    public String getFloat_up_price() {
        return float_up_price;
    }
    
    public String getFull_price() {
        return full_price;
    }
    
    public String getFxz_k() {
        return fxz_k;
    }
    
    public String getFxz_v() {
        return fxz_v;
    }
    
    public String getGoods_id() {
        return goods_id;
    }
    
    public String getGoods_speci_id() {
        return goods_speci_id;
    }
    
    public String getId() {
        return id;
    }
    
    public String getInit_qty() {
        return init_qty;
    }
    
    public String getIs_float_point() {
        return is_float_point;
    }
    
    public String getIs_float_point_desc() {
        return is_float_point_desc;
    }
    
    public String getIs_fxz() {
        return is_fxz;
    }
    
    public String getIs_use_coupon() {
        return is_use_coupon;
    }
    
    public String getIs_use_neigou() {
        return is_use_neigou;
    }
    
    public String getIs_use_promo() {
        return is_use_promo;
    }
    
    public String getIs_use_vip_price() {
        return is_use_vip_price;
    }
    
    public String getIs_virtual() {
        return is_virtual;
    }
    
    public String getIsvalid() {
        return isvalid;
    }
    
    public String getMix_cash() {
        return mix_cash;
    }
    
    public String getMix_point() {
        return mix_point;
    }
    
    public String getModify() {
        return modify;
    }
    
    public String getNeed_supply_ship() {
        return need_supply_ship;
    }
    
    public String getOffline_point_rate() {
        return offline_point_rate;
    }
    
    /**
     * Returns the stored list reference itself, so adding to or removing from the result changes
     * this bean's list.
     */
    public List<PayBean> getPay() {
        return pay;
    }
    
    public String getPhoto_id() {
        return photo_id;
    }
    
    public String getPresale_price() {
        return presale_price;
    }
    
    public String getPrice() {
        return price;
    }
    
    public String getPure_point() {
        return pure_point;
    }
    
    public String getQ_price() {
        return q_price;
    }
    
    public String getQianggou() {
        return qianggou;
    }

    public String getQianggou_id() {
        return qianggou_id;
    }

    public String getQianggou_s_time() {
        return qianggou_s_time;
    }

    /**
     * Yields 0 when the value was never set, since a long has no null state. A caller cannot tell
     * an unset value from an explicit 0.
     */
    public long getQinggou_e_time() {
        return qianggou_e_time;
    }

    public String getQty() {
        return qty;
    }
    
    public String getQty_sell() {
        return qty_sell;
    }
    
    public String getReal_qty() {
        return real_qty;
    }
    
    public String getSafe_qty() {
        return safe_qty;
    }
    
    public String getSap_gift_sum() {
        return sap_gift_sum;
    }
    
    public String getSap_measure_unit() {
        return sap_measure_unit;
    }
    
    public String getSap_no() {
        return sap_no;
    }
    
    public String getSeq() {
        return seq;
    }
    
    public String getShare_end_time() {
        return share_end_time;
    }
    
    public String getShow_price() {
        return show_price;
    }
    
    public String getSmall_img() {
        return small_img;
    }
    
    /**
     * Returns whatever object was stored, possibly null; the declared Object type promises nothing
     * about its class.
     */
    public Object getSource_type() {
        return source_type;
    }
    
    public String getSpec1_value() {
        return spec1_value;
    }
    
    public String getSpec2_value() {
        return spec2_value;
    }
    
    public String getSpeci_no() {
        return speci_no;
    }
    
    public String getSub_qty_type() {
        return sub_qty_type;
    }
    
    public String getTeshu_good() {
        return teshu_good;
    }
    
    public String getUp_flag() {
        return up_flag;
    }
    
    public String getVip_back_point() {
        return vip_back_point;
    }
    
    public String getVip_discount() {
        return vip_discount;
    }
    
    public String getVip_price() {
        return vip_price;
    }
    
    public String getVip_price_type() {
        return vip_price_type;
    }
    
    public String getWeight() {
        return weight;
    }
    
    /**
     * Each setter from here on overwrites its field outright with no notification, so anything
     * that read the earlier value keeps the old one unless it reads again.
     */
    public void setAdj_price_id(String adj_price_id) {
        this.adj_price_id = adj_price_id;
    }
    
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    
    public void setCommission(String commission) {
        this.commission = commission;
    }
    
    public void setCreated(String created) {
        this.created = created;
    }
    
    public void setCuxiao_desc(String cuxiao_desc) {
        this.cuxiao_desc = cuxiao_desc;
    }
    
    public void setEnable_mix(String enable_mix) {
        this.enable_mix = enable_mix;
    }
    
    public void setEnable_pure_cash(String enable_pure_cash) {
        this.enable_pure_cash = enable_pure_cash;
    }
    
    public void setEnable_pure_point(String enable_pure_point) {
        this.enable_pure_point = enable_pure_point;
    }
    
    public void setFloat_point_price(String float_point_price) {
        this.float_point_price = float_point_price;
    }
    
    public void setFloat_point_rate(String float_point_rate) {
        this.float_point_rate = float_point_rate;
    }
    
    public void setFloat_up_price(String float_up_price) {
        this.float_up_price = float_up_price;
    }
    
    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }
    
    public void setFxz_k(String fxz_k) {
        this.fxz_k = fxz_k;
    }
    
    public void setFxz_v(String fxz_v) {
        this.fxz_v = fxz_v;
    }
    
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
    
    public void setGoods_speci_id(String goods_speci_id) {
        this.goods_speci_id = goods_speci_id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setInit_qty(String init_qty) {
        this.init_qty = init_qty;
    }
    
    public void setIs_float_point(String is_float_point) {
        this.is_float_point = is_float_point;
    }
    
    public void setIs_float_point_desc(String is_float_point_desc) {
        this.is_float_point_desc = is_float_point_desc;
    }
    
    public void setIs_fxz(String is_fxz) {
        this.is_fxz = is_fxz;
    }
    
    public void setIs_use_coupon(String is_use_coupon) {
        this.is_use_coupon = is_use_coupon;
    }
    
    public void setIs_use_neigou(String is_use_neigou) {
        this.is_use_neigou = is_use_neigou;
    }
    
    public void setIs_use_promo(String is_use_promo) {
        this.is_use_promo = is_use_promo;
    }
    
    public void setIs_use_vip_price(String is_use_vip_price) {
        this.is_use_vip_price = is_use_vip_price;
    }
    
    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }
    
    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }
    
    public void setMix_cash(String mix_cash) {
        this.mix_cash = mix_cash;
    }
    
    public void setMix_point(String mix_point) {
        this.mix_point = mix_point;
    }
    
    public void setModify(String modify) {
        this.modify = modify;
    }
    
    public void setNeed_supply_ship(String need_supply_ship) {
        this.need_supply_ship = need_supply_ship;
    }
    
    public void setOffline_point_rate(String offline_point_rate) {
        this.offline_point_rate = offline_point_rate;
    }
    
    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show through getPay. Passing null makes getPay return null again.
     */
    public void setPay(List<PayBean> pay) {
        this.pay = pay;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }
    
    public void setPresale_price(String presale_price) {
        this.presale_price = presale_price;
    }
    
    public void setPrice(String price) {
        this.price = price;
    }
    
    public void setPure_point(String pure_point) {
        this.pure_point = pure_point;
    }
    
    public void setQ_price(String q_price) {
        this.q_price = q_price;
    }
    
    public void setQianggou(String qianggou) {
        this.qianggou = qianggou;
    }

    /**
     * Stores the argument as given, so null or empty text replaces any earlier id.
     */
    public void setQianggou_id(String qianggou_id) {
        this.qianggou_id = qianggou_id;
    }

    public void setQianggou_s_time(String qianggou_s_time) {
        this.qianggou_s_time = qianggou_s_time;
    }

    /**
     * Takes a long, so a String value of the kind setQianggou_s_time accepts cannot be passed here
     * without the caller converting it first.
     */
    public void setQinggou_e_time(long qinggou_e_time) {
        this.qianggou_e_time = qinggou_e_time;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
    
    public void setQty_sell(String qty_sell) {
        this.qty_sell = qty_sell;
    }
    
    public void setReal_qty(String real_qty) {
        this.real_qty = real_qty;
    }
    
    public void setSafe_qty(String safe_qty) {
        this.safe_qty = safe_qty;
    }
    
    public void setSap_gift_sum(String sap_gift_sum) {
        this.sap_gift_sum = sap_gift_sum;
    }
    
    public void setSap_measure_unit(String sap_measure_unit) {
        this.sap_measure_unit = sap_measure_unit;
    }
    
    public void setSap_no(String sap_no) {
        this.sap_no = sap_no;
    }
    
    public void setSeq(String seq) {
        this.seq = seq;
    }
    
    public void setShare_end_time(String share_end_time) {
        this.share_end_time = share_end_time;
    }
    
    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }
    
    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }
    
    /**
     * Accepts any object, including null, with no type check; the same instance is what
     * getSource_type later returns.
     */
    public void setSource_type(Object source_type) {
        this.source_type = source_type;
    }
    
    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }
    
    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }
    
    public void setSpeci_no(String speci_no) {
        this.speci_no = speci_no;
    }
    
    public void setSub_qty_type(String sub_qty_type) {
        this.sub_qty_type = sub_qty_type;
    }
    
    public void setTeshu_good(String teshu_good) {
        this.teshu_good = teshu_good;
    }
    
    public void setUp_flag(String up_flag) {
        this.up_flag = up_flag;
    }
    
    public void setVip_back_point(String vip_back_point) {
        this.vip_back_point = vip_back_point;
    }
    
    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }
    
    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }
    
    public void setVip_price_type(String vip_price_type) {
        this.vip_price_type = vip_price_type;
    }
    
    public void setWeight(String weight) {
        this.weight = weight;
    }
    
    /**
     * Static nested class, so instances are created without an enclosing SpecBean. Each instance
     * is one element of a SpecBean's pay list. Like the outer class, it only stores and returns
     * values.
     */
    public static class PayBean {

        private String cash;
        private String point;
        private String type;
        /**
         * The only int field in PayBean, so it defaults to 0 where cash, point and type default to
         * null.
         */
        private int    back_point;

        public int getBack_point() {
            return back_point;
        }

        /**
         * Stores the value as given; negative numbers are not rejected.
         */
        public void setBack_point(int back_point) {
            this.back_point = back_point;
        }

        /**
         * Returns null for a PayBean whose cash was never set.
         */
        public String getCash() {
            return cash;
        }
        
        public String getPoint() {
            return point;
        }
        
        public String getType() {
            return type;
        }
        
        /**
         * Stores the string unchecked, including null or empty text, as the other PayBean setters
         * also do.
         */
        public void setCash(String cash) {
            this.cash = cash;
        }
        
        public void setPoint(String point) {
            this.point = point;
        }
        
        public void setType(String type) {
            this.type = type;
        }
    }
}
