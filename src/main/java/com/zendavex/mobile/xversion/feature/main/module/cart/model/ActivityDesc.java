/*
 * Serializable record of one activity's settings: identity and name, timing, discount figures,
 * quotas, coupon and pay-discount links, eligibility flags, condition thresholds and audit fields.
 * Nearly every value is kept as a raw String, including flags and amounts, so all parsing and
 * comparison happens in the code that reads it. The class itself only stores and returns fields:
 * no accessor validates, converts or defaults anything, so any field never set reads back as null,
 * or false for isMeet.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

import java.io.Serializable;

public class ActivityDesc implements Serializable {

    private String id;
    private String name;
    /**
     * Flag-like values such as category_type, can_with_coupon and can_with_promo are strings, so a
     * check must compare text and treat null as its own case rather than as false.
     */
    private String category_type;
    private String can_with_coupon;
    private String can_with_promo;
    /**
     * Start and end times are unparsed strings; nothing here checks their format or that start
     * comes before end.
     */
    private String start_time;
    private String end_time;
    private String is_repeat;
    private String discount_type;
    private String always_on;
    /**
     * Amount and percent are numeric text; turning them into numbers is up to the caller, and
     * parsing a non-numeric value throws NumberFormatException.
     */
    private String amount;
    private String percent;
    /**
     * Both quotas are strings as well, so a quota comparison needs parsing first.
     */
    private String day_total_quota;
    private String day_person_quota;
    /**
     * Coupon ids and the pay-discount fields below are stored as given, with no link checked
     * between them.
     */
    private String changshang_coupon_id;
    private String zhongxin_coupon_id;
    private String pay_discount_method;
    private String pay_discount_changshang_amount;
    private String pay_discount_zhongxin_amount;
    /**
     * is_first_order and is_need_new_user are string flags with the same null caveat as the
     * others.
     */
    private String is_first_order;
    private String is_need_new_user;
    /**
     * Priority is text, so comparing it as a string orders lexically: "10" sorts before "9" unless
     * it is parsed to a number first.
     */
    private String priority;
    private String is_for_goods;
    private String memo;
    /**
     * Creation and modification stamps and user ids are carried along unchanged.
     */
    private String create_time;
    private String create_user_id;
    private String modify_time;
    private String modify_user_id;
    /**
     * app_enable, web_enable and in_use are separate string flags; nothing here combines them.
     */
    private String app_enable;
    private String web_enable;
    private String in_use;
    private String jiajiagou_max_qty;
    private String bangding_price;
    /**
     * This desc is a plain String, unlike ActivityBean's desc, which holds a whole ActivityDesc.
     */
    private String desc;
    /**
     * The only primitive field, so it reads false when never set instead of null.
     */
    private boolean isMeet;
    /**
     * Typed Object, so these hold whatever value is assigned; a reader must check the runtime type
     * before casting, or a ClassCastException follows.
     */
    private Object mansongshuliang_man;
    private Object mansongshuliang_song;
    /**
     * Condition type, amount and point are independent strings; nothing here ties the amount or
     * point to the type.
     */
    private String condition_type;
    private String condition_amount;
    private String condition_point;
    private String url;
    /**
     * qty is stored as a string with no range or format check.
     */
    private String qty;
    /**
     * The three coupon_float values are strings too, kept side by side with no relation enforced
     * among them.
     */
    private String coupon_float_max;
    private String coupon_float_percent;
    private String coupon_float;

    /**
     * Getters return fields exactly as stored, with no default for absent values.
     */
    public String getAlways_on() {
        return always_on;
    }

    public String getAmount() {
        return amount;
    }

    public String getApp_enable() {
        return app_enable;
    }

    public String getBangding_price() {
        return bangding_price;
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

    public String getChangshang_coupon_id() {
        return changshang_coupon_id;
    }

    public String getCondition_amount() {
        return condition_amount;
    }

    public String getCondition_point() {
        return condition_point;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public String getCoupon_float() {
        return coupon_float;
    }

    public String getCoupon_float_max() {
        return coupon_float_max;
    }

    public String getCoupon_float_percent() {
        return coupon_float_percent;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getDay_person_quota() {
        return day_person_quota;
    }

    public String getDay_total_quota() {
        return day_total_quota;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getIn_use() {
        return in_use;
    }

    public String getIs_first_order() {
        return is_first_order;
    }

    public String getIs_for_goods() {
        return is_for_goods;
    }

    public String getIs_need_new_user() {
        return is_need_new_user;
    }

    public String getIs_repeat() {
        return is_repeat;
    }

    public String getJiajiagou_max_qty() {
        return jiajiagou_max_qty;
    }

    /**
     * Returns Object; callers get no type guarantee from this getter or its partner below.
     */
    public Object getMansongshuliang_man() {
        return mansongshuliang_man;
    }

    public Object getMansongshuliang_song() {
        return mansongshuliang_song;
    }

    public String getMemo() {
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

    public String getPay_discount_changshang_amount() {
        return pay_discount_changshang_amount;
    }

    public String getPay_discount_method() {
        return pay_discount_method;
    }

    public String getPay_discount_zhongxin_amount() {
        return pay_discount_zhongxin_amount;
    }

    public String getPercent() {
        return percent;
    }

    public String getPriority() {
        return priority;
    }

    public String getQty() {
        return qty;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getUrl() {
        return url;
    }

    public String getWeb_enable() {
        return web_enable;
    }

    public String getZhongxin_coupon_id() {
        return zhongxin_coupon_id;
    }

    /**
     * Boolean accessor for isMeet; with setMeet below it forms the JavaBeans property named meet.
     */
    public boolean isMeet() {
        return isMeet;
    }

    /**
     * Setters overwrite the field with no validation, so null, blank or non-numeric text is
     * accepted and surfaces only when a reader parses it.
     */
    public void setAlways_on(String always_on) {
        this.always_on = always_on;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_enable(String app_enable) {
        this.app_enable = app_enable;
    }

    public void setBangding_price(String bangding_price) {
        this.bangding_price = bangding_price;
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

    public void setChangshang_coupon_id(String changshang_coupon_id) {
        this.changshang_coupon_id = changshang_coupon_id;
    }

    public void setCondition_amount(String condition_amount) {
        this.condition_amount = condition_amount;
    }

    public void setCondition_point(String condition_point) {
        this.condition_point = condition_point;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public void setCoupon_float(String coupon_float) {
        this.coupon_float = coupon_float;
    }

    public void setCoupon_float_max(String coupon_float_max) {
        this.coupon_float_max = coupon_float_max;
    }

    public void setCoupon_float_percent(String coupon_float_percent) {
        this.coupon_float_percent = coupon_float_percent;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setDay_person_quota(String day_person_quota) {
        this.day_person_quota = day_person_quota;
    }

    public void setDay_total_quota(String day_total_quota) {
        this.day_total_quota = day_total_quota;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_use(String in_use) {
        this.in_use = in_use;
    }

    public void setIs_first_order(String is_first_order) {
        this.is_first_order = is_first_order;
    }

    public void setIs_for_goods(String is_for_goods) {
        this.is_for_goods = is_for_goods;
    }

    public void setIs_need_new_user(String is_need_new_user) {
        this.is_need_new_user = is_need_new_user;
    }

    public void setIs_repeat(String is_repeat) {
        this.is_repeat = is_repeat;
    }

    public void setJiajiagou_max_qty(String jiajiagou_max_qty) {
        this.jiajiagou_max_qty = jiajiagou_max_qty;
    }

    /**
     * Accepts any object, including null, since the field is typed Object.
     */
    public void setMansongshuliang_man(Object mansongshuliang_man) {
        this.mansongshuliang_man = mansongshuliang_man;
    }

    public void setMansongshuliang_song(Object mansongshuliang_song) {
        this.mansongshuliang_song = mansongshuliang_song;
    }

    /**
     * The parameter is named meet but writes the isMeet field.
     */
    public void setMeet(boolean meet) {
        isMeet = meet;
    }

    public void setMemo(String memo) {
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

    public void setPay_discount_changshang_amount(String pay_discount_changshang_amount) {
        this.pay_discount_changshang_amount = pay_discount_changshang_amount;
    }

    public void setPay_discount_method(String pay_discount_method) {
        this.pay_discount_method = pay_discount_method;
    }

    public void setPay_discount_zhongxin_amount(String pay_discount_zhongxin_amount) {
        this.pay_discount_zhongxin_amount = pay_discount_zhongxin_amount;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeb_enable(String web_enable) {
        this.web_enable = web_enable;
    }

    public void setZhongxin_coupon_id(String zhongxin_coupon_id) {
        this.zhongxin_coupon_id = zhongxin_coupon_id;
    }
}
