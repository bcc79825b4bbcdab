/*
 * Holds one goods line of the shopping cart: identifiers, price and points figures, flags and spec
 * labels, kept mostly as strings. The accessors pass them through without parsing or checks.
 * Identity is narrower than the data: equals and hashCode read only goods_id and goods_speci_id,
 * so two rows for the same goods and spec count as the same item in lists and hash collections,
 * whatever their cart_id, qty or price. clone gives a shallow copy that shares activityDesc, promo
 * and description with the original. CartModule's normal list and CartInfoBean's shixiao_cart list
 * both hold beans of this type.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * @Description: 购物车商品实体
 */
public class CartGoodsBean implements Serializable, Cloneable {
    /**
     * Defaults to false until set, and it takes no part in equality, so two beans that differ only
     * here are still equal.
     */
    private boolean belongPromo;
    private String b_img;
    private String barcode;
    private boolean isTitle;
    /**
     * Declared as Object, so it holds whatever value was put in; check its runtime type before
     * casting it.
     */
    private Object description;
    /**
     * Half of the identity key, together with goods_speci_id. equals and hashCode read only these
     * two, so changing either while the bean sits in a HashSet or serves as a HashMap key makes it
     * unfindable there.
     */
    private String goods_id;
    private String goods_name;
    private String goods_speci_id;
    private String brand_id;
    private String supply_id;
    /**
     * Not part of equals: two beans with different cart_id but the same goods_id and
     * goods_speci_id compare equal, and a set keeps only one of them.
     */
    private String cart_id;
    private String create_user_id;
    private String goods_sn;
    private String disable_coupon;
    private String disable_promo;
    private String eb_goods_speci_id;
    private String eb_goods_speci_no;
    private String float_point_price;
    private String float_point_rate;
    private String float_up_price;
    /**
     * Price-like values here are kept as strings, so code that adds or compares them must parse
     * them and handle null, empty or non-numeric text itself.
     */
    private String full_price;
    private String is_float_point;
    /**
     * The is_ fields are strings, not booleans, and nothing in this class limits which values they
     * may hold.
     */
    private String is_foreign_buy;
    private String is_giftcard;
    private String is_presale;
    private String is_shenzhiquan;
    private String is_use_canquan;
    private String is_use_giftcard;
    private String is_use_gvoucher;
    private String is_use_neigou;
    private String is_use_vip_price;
    private String is_vip;
    private String lit_total;
    private String mix_cash;
    private String mix_point;
    private String offline_point_rate;
    private String order_price;
    private String pure_point;
    private String price;
    /**
     * Quantity is a string here, while ChangeSpecResult.ChangeSpecInfo carries qty as an int, so
     * copying between the two needs a conversion.
     */
    private String qty;
    private String real_sale_date;
    private String sap_no;
    private String sap_contract_no;
    private String sap_gift_sum;
    private String sap_supply_no;
    /**
     * Kept as a string rather than a boolean; any value is accepted.
     */
    private String selected;
    private String spec1_name;
    private String spec1_value;
    private String spec2_name;
    private String spec2_value;
    private String src;
    private String user_id;
    private String vip_discount;
    /**
     * The only price held as a number. A bean whose value was never set reads 0.0, which cannot be
     * told apart from a real zero.
     */
    private double vip_price;
    private String vip_price_type;
    private String weight;
    private String is_need_idcard_no;
    private String is_need_idcard_photo;
    /**
     * Declared as Object like description; a clone shares the same instance with the original.
     */
    private Object promo;
    private String is_offline_coupon;
    private String price_tag;
    //sap 编号，活动编号
    private String actionNo;
    //活动名称
    private String actionName;
    /**
     * A reference field, so after clone() the original and the copy point at the same
     * ActivityDesc, and a change made through one shows in both.
     */
    private ActivityDesc activityDesc;
    //活动结束时间，倒计时
    private long qianggou_etime;

    private String pay_way;
    /**
     * Its accessors are isLastOne and setLastOne, not isIsLastOne; the value is false until set.
     */
    private boolean isLastOne;

    //是否需要重新获取购物车
    private int need_reget;

    //抢购专区标识（多件）
    private String gstyle;

    //付款方式标识（多件）
    private String gtype;
    //内购限购标识（多件）
    private String gtag;

    /**
     * Accessors in this class store and return the value as is, with no parsing, trimming or null
     * checks, so a null or empty string set here comes back unchanged.
     */
    public String getSap_gift_sum() {
        return sap_gift_sum;
    }

    public void setSap_gift_sum(String sap_gift_sum) {
        this.sap_gift_sum = sap_gift_sum;
    }

    public String getSap_contract_no() {
        return sap_contract_no;
    }

    public void setSap_contract_no(String sap_contract_no) {
        this.sap_contract_no = sap_contract_no;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the primitive, so there is no null case; an unset value reads 0.0.
     */
    public double getVip_price() {
        return vip_price;
    }

    /**
     * Stores any double, including negative values and NaN, without a range check.
     */
    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getDisable_coupon() {
        return disable_coupon;
    }

    public void setDisable_coupon(String disable_coupon) {
        this.disable_coupon = disable_coupon;
    }

    public String getDisable_promo() {
        return disable_promo;
    }

    public void setDisable_promo(String disable_promo) {
        this.disable_promo = disable_promo;
    }

    public String getEb_goods_speci_id() {
        return eb_goods_speci_id;
    }

    public void setEb_goods_speci_id(String eb_goods_speci_id) {
        this.eb_goods_speci_id = eb_goods_speci_id;
    }

    public String getEb_goods_speci_no() {
        return eb_goods_speci_no;
    }

    public void setEb_goods_speci_no(String eb_goods_speci_no) {
        this.eb_goods_speci_no = eb_goods_speci_no;
    }

    public String getFloat_point_price() {
        return float_point_price;
    }

    public void setFloat_point_price(String float_point_price) {
        this.float_point_price = float_point_price;
    }

    public String getFloat_point_rate() {
        return float_point_rate;
    }

    public void setFloat_point_rate(String float_point_rate) {
        this.float_point_rate = float_point_rate;
    }

    public String getFloat_up_price() {
        return float_up_price;
    }

    public void setFloat_up_price(String float_up_price) {
        this.float_up_price = float_up_price;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getIs_float_point() {
        return is_float_point;
    }

    public void setIs_float_point(String is_float_point) {
        this.is_float_point = is_float_point;
    }

    public String getIs_foreign_buy() {
        return is_foreign_buy;
    }

    public void setIs_foreign_buy(String is_foreign_buy) {
        this.is_foreign_buy = is_foreign_buy;
    }

    public String getIs_giftcard() {
        return is_giftcard;
    }

    public void setIs_giftcard(String is_giftcard) {
        this.is_giftcard = is_giftcard;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public String getIs_shenzhiquan() {
        return is_shenzhiquan;
    }

    public void setIs_shenzhiquan(String is_shenzhiquan) {
        this.is_shenzhiquan = is_shenzhiquan;
    }

    public String getIs_use_canquan() {
        return is_use_canquan;
    }

    public void setIs_use_canquan(String is_use_canquan) {
        this.is_use_canquan = is_use_canquan;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getIs_use_giftcard() {
        return is_use_giftcard;
    }

    public void setIs_use_giftcard(String is_use_giftcard) {
        this.is_use_giftcard = is_use_giftcard;
    }

    public String getIs_use_gvoucher() {
        return is_use_gvoucher;
    }

    public void setIs_use_gvoucher(String is_use_gvoucher) {
        this.is_use_gvoucher = is_use_gvoucher;
    }

    public String getIs_use_neigou() {
        return is_use_neigou;
    }

    public void setIs_use_neigou(String is_use_neigou) {
        this.is_use_neigou = is_use_neigou;
    }

    public String getIs_use_vip_price() {
        return is_use_vip_price;
    }

    public void setIs_use_vip_price(String is_use_vip_price) {
        this.is_use_vip_price = is_use_vip_price;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getLit_total() {
        return lit_total;
    }

    public void setLit_total(String lit_total) {
        this.lit_total = lit_total;
    }

    public String getMix_cash() {
        return mix_cash;
    }

    public void setMix_cash(String mix_cash) {
        this.mix_cash = mix_cash;
    }

    public String getMix_point() {
        return mix_point;
    }

    public void setMix_point(String mix_point) {
        this.mix_point = mix_point;
    }

    public String getOffline_point_rate() {
        return offline_point_rate;
    }

    public void setOffline_point_rate(String offline_point_rate) {
        this.offline_point_rate = offline_point_rate;
    }

    public String getPure_point() {
        return pure_point;
    }

    public void setPure_point(String pure_point) {
        this.pure_point = pure_point;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQty() {
        return qty;
    }

    /**
     * Accepts any string; nothing here checks that it is a positive whole number.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSpec1_name() {
        return spec1_name;
    }

    public void setSpec1_name(String spec1_name) {
        this.spec1_name = spec1_name;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public String getSpec2_name() {
        return spec2_name;
    }

    public void setSpec2_name(String spec2_name) {
        this.spec2_name = spec2_name;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }

    public void setVip_price_type(String vip_price_type) {
        this.vip_price_type = vip_price_type;
    }

    public String getIs_need_idcard_no() {
        return is_need_idcard_no;
    }

    public void setIs_need_idcard_no(String is_need_idcard_no) {
        this.is_need_idcard_no = is_need_idcard_no;
    }

    public Object getPromo() {
        return promo;
    }

    public void setPromo(Object promo) {
        this.promo = promo;
    }

    public String getIs_need_idcard_photo() {
        return is_need_idcard_photo;
    }

    public void setIs_need_idcard_photo(String is_need_idcard_photo) {
        this.is_need_idcard_photo = is_need_idcard_photo;
    }

    public String getIs_offline_coupon() {
        return is_offline_coupon;
    }

    public void setIs_offline_coupon(String is_offline_coupon) {
        this.is_offline_coupon = is_offline_coupon;
    }

    public String getPrice_tag() {
        return price_tag;
    }

    public void setPrice_tag(String price_tag) {
        this.price_tag = price_tag;
    }

    public String getGoods_speci_id() {
        return goods_speci_id;
    }

    /**
     * Changes half of the identity key, so a bean already stored in a hash-based collection must
     * be removed before this call and added again after it.
     */
    public void setGoods_speci_id(String goods_speci_id) {
        this.goods_speci_id = goods_speci_id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionNo() {
        return actionNo;
    }

    public void setActionNo(String actionNo) {
        this.actionNo = actionNo;
    }

    public String getGtag() {
        return gtag;
    }

    public void setGtag(String gtag) {
        this.gtag = gtag;
    }

    public String getGtype() {
        return gtype;
    }

    public void setGtype(String gtype) {
        this.gtype = gtype;
    }

    public ActivityDesc getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(ActivityDesc activityDesc) {
        this.activityDesc = activityDesc;
    }

    public long getQianggou_etime() {
        return qianggou_etime;
    }

    /**
     * A primitive long, so a bean that was never given a value reads 0.
     */
    public void setQianggou_etime(long qianggou_etime) {
        this.qianggou_etime = qianggou_etime;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_id() {
        return goods_id;
    }

    /**
     * Like setGoods_speci_id, this changes the identity used by equals and hashCode.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getReal_sale_date() {
        return real_sale_date;
    }

    public void setReal_sale_date(String real_sale_date) {
        this.real_sale_date = real_sale_date;
    }

    /**
     * The field isTitle is exposed through isTitle and setTitle; it is false until set.
     */
    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public String getSap_supply_no() {
        return sap_supply_no;
    }

    public void setSap_supply_no(String sap_supply_no) {
        this.sap_supply_no = sap_supply_no;
    }

    public String getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSap_no() {
        return sap_no;
    }

    public void setSap_no(String sap_no) {
        this.sap_no = sap_no;
    }

    public boolean isLastOne() {
        return isLastOne;
    }

    public void setLastOne(boolean lastOne) {
        isLastOne = lastOne;
    }

    public boolean isBelongPromo() {
        return belongPromo;
    }

    public void setBelongPromo(boolean belongPromo) {
        this.belongPromo = belongPromo;
    }

    /**
     * Two beans are equal when goods_id and goods_speci_id both match under Objects.equals, which
     * also counts two nulls as equal. For example, goods "A" with spec "1" equals another "A"/"1"
     * row even when qty or cart_id differ, but it does not equal "A"/"2". Every other field is
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {
        CartGoodsBean tmp = (CartGoodsBean) obj;
        if (Objects.equals(goods_id, tmp.getGoods_id()) && Objects.equals(goods_speci_id, tmp.getGoods_speci_id())) {
            return true;
        }
        return false;
    }

    /**
     * Built from the same two fields as equals, so equal beans always get the same hash.
     * Objects.hash accepts nulls, so beans whose ids are unset still hash without error.
     */
    @Override
    public int hashCode() {
        return Objects.hash(goods_id, goods_speci_id);
    }

    /**
     * A primitive int that reads 0 when never set; the class attaches no meaning to other values.
     */
    public int getNeed_reget() {
        return need_reget;
    }

    public void setNeed_reget(int need_reget) {
        this.need_reget = need_reget;
    }


    public String getGstyle() {
        return gstyle;
    }

    /**
     * Stores the value as is, like the other string accessors.
     */
    public void setGstyle(String gstyle) {
        this.gstyle = gstyle;
    }

    /**
     * A public override with its return type narrowed to CartGoodsBean, so callers need no cast.
     * Object.clone copies each field: primitives are duplicated, while strings and the
     * activityDesc, promo and description references are shared with the original.
     */
    @Override
    public CartGoodsBean clone() {
        try {
            return (CartGoodsBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable, Object.clone does not throw here. The checked
            // exception is wrapped as unchecked so the method needs no throws clause.
            throw new RuntimeException(e);
        }
    }
}
