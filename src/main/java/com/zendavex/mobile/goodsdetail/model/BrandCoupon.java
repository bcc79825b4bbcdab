/*
 * Mutable, Serializable record of one coupon's settings, with a getter and a setter per field and
 * no logic of its own. Most values, including amounts, quantities, times and the fields named is_
 * or can_, are stored as Strings, so every numeric comparison or date check must parse them first.
 * Six fields are typed Object, which lets them hold any value but leaves their type to the code
 * that fills and reads them. Unset references read as null.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;

/**
 * Implementing Serializable makes every field part of the serialized form. Because the Object
 * fields can hold any value, writing an instance throws NotSerializableException if one of them
 * holds a non-serializable object. No serialVersionUID is declared, so the runtime computes one
 * from the class shape, and adding or removing a field changes it.
 */
public class BrandCoupon implements Serializable{

    /**
     * action_no is Object, so a null, a number or text can all be stored here; readers should test
     * its type with instanceof before casting.
     */
    private Object action_no;
    /**
     * amount, condition_amount and max_amount are Strings, so arithmetic requires parsing first.
     * new BigDecimal on a null reference or on empty text throws rather than yielding zero.
     */
    private String amount;
    /**
     * can_have_remain, can_with_coupon and can_with_promo are Strings too; no boolean conversion
     * happens here, so callers compare the raw text.
     */
    private String can_have_remain;
    private String can_with_coupon;
    private String can_with_promo;
    private String category_type;
    private String condition_amount;
    private String condition_type;
    /**
     * create_time, modify_time, start_time and end_time are plain Strings, unlike CouponBean,
     * which keeps its start and end as long values. Any ordering by date needs the caller to parse
     * them into a common form first.
     */
    private String create_time;
    private String create_user_id;
    private String deleted;
    private String desc;
    private String detail_memo;
    private String end_time;
    private String have_verify_code;
    /**
     * id is a String, so ids must be compared with equals.
     */
    private String id;
    /**
     * in_use is Object, like memo, point, shi_yong_fan_wei and valid_period. Getters return
     * exactly the stored reference with no conversion, so the runtime type can differ from one
     * instance to the next.
     */
    private Object in_use;
    private String is_changshang;
    private String is_offline_cheng_dan;
    private String is_self_get;
    private String is_self_get_repeat;
    private String max_amount;
    private Object memo;
    private String modify_time;
    private String modify_user_id;
    private String name;
    private String pay_way;
    private String period;
    private Object point;
    /**
     * qty, qty_per_order and sented_qty are Strings; Integer.parseInt throws NumberFormatException
     * on null or blank values, so check them before parsing.
     */
    private String qty;
    private String qty_per_order;
    private String sented_qty;
    private Object shi_yong_fan_wei;
    private String start_time;
    private String url;
    private Object valid_period;
    private String visible;

    public Object getAction_no() {
        return action_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getCan_have_remain() {
        return can_have_remain;
    }

    public String getCan_with_coupon() {
        return can_with_coupon;
    }

    public String getCan_with_promo() {
        return can_with_promo;
    }

    public String getCategory_type() {
        return category_type;
    }

    public String getCondition_amount() {
        return condition_amount;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail_memo() {
        return detail_memo;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getHave_verify_code() {
        return have_verify_code;
    }

    public String getId() {
        return id;
    }

    public Object getIn_use() {
        return in_use;
    }

    public String getIs_changshang() {
        return is_changshang;
    }

    public String getIs_offline_cheng_dan() {
        return is_offline_cheng_dan;
    }

    public String getIs_self_get() {
        return is_self_get;
    }

    public String getIs_self_get_repeat() {
        return is_self_get_repeat;
    }

    public String getMax_amount() {
        return max_amount;
    }

    public Object getMemo() {
        return memo;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    public String getName() {
        return name;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getPeriod() {
        return period;
    }

    public Object getPoint() {
        return point;
    }

    public String getQty() {
        return qty;
    }

    public String getQty_per_order() {
        return qty_per_order;
    }

    public String getSented_qty() {
        return sented_qty;
    }

    public Object getShi_yong_fan_wei() {
        return shi_yong_fan_wei;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getUrl() {
        return url;
    }

    public Object getValid_period() {
        return valid_period;
    }

    public String getVisible() {
        return visible;
    }

    public void setAction_no(Object action_no) {
        this.action_no = action_no;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCan_have_remain(String can_have_remain) {
        this.can_have_remain = can_have_remain;
    }

    public void setCan_with_coupon(String can_with_coupon) {
        this.can_with_coupon = can_with_coupon;
    }

    public void setCan_with_promo(String can_with_promo) {
        this.can_with_promo = can_with_promo;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public void setCondition_amount(String condition_amount) {
        this.condition_amount = condition_amount;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail_memo(String detail_memo) {
        this.detail_memo = detail_memo;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHave_verify_code(String have_verify_code) {
        this.have_verify_code = have_verify_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_use(Object in_use) {
        this.in_use = in_use;
    }

    public void setIs_changshang(String is_changshang) {
        this.is_changshang = is_changshang;
    }

    public void setIs_offline_cheng_dan(String is_offline_cheng_dan) {
        this.is_offline_cheng_dan = is_offline_cheng_dan;
    }

    public void setIs_self_get(String is_self_get) {
        this.is_self_get = is_self_get;
    }

    public void setIs_self_get_repeat(String is_self_get_repeat) {
        this.is_self_get_repeat = is_self_get_repeat;
    }

    public void setMax_amount(String max_amount) {
        this.max_amount = max_amount;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setModify_user_id(String modify_user_id) {
        this.modify_user_id = modify_user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPoint(Object point) {
        this.point = point;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setQty_per_order(String qty_per_order) {
        this.qty_per_order = qty_per_order;
    }

    public void setSented_qty(String sented_qty) {
        this.sented_qty = sented_qty;
    }

    public void setShi_yong_fan_wei(Object shi_yong_fan_wei) {
        this.shi_yong_fan_wei = shi_yong_fan_wei;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValid_period(Object valid_period) {
        this.valid_period = valid_period;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }
}
