/*
 * Holds one promotion record as plain mutable state: every field is private and is reached through
 * a getter and setter pair that stores or returns the value with no parsing, checking or
 * defaulting. Amounts, quotas, percentages, times and yes/no style flags are all kept as Strings,
 * so any arithmetic, date comparison or flag test happens in the caller after it converts the
 * text. Two fields are typed Object and accept values of any type. The class declares no
 * constructor, so a new instance starts with every field null until its setter runs, and nothing
 * ties one field's value to another's.
 */
package com.zendavex.mobile.goodsdetail.model;

public class PromoBean {

    /**
     * id and name are free text and no setter rejects null, so code that keys a map on getId()
     * must handle a promotion whose id was never set.
     */
    private String id;
    private String name;
    /**
     * amount and qty are text, not numbers: a caller that computes with them must parse first,
     * e.g. new BigDecimal(getAmount()) turns "12.50" into 12.50, and must guard against null,
     * which that constructor rejects with a NullPointerException.
     */
    private String amount;
    private String qty;
    /**
     * zhongxin_coupon_id and changshang_coupon_id are stored side by side, and no rule here
     * requires one, both or neither to be present.
     */
    private String zhongxin_coupon_id;
    private String changshang_coupon_id;
    /**
     * The two quota values are separate Strings; the class does not check whether they parse as
     * numbers or how they relate to each other.
     */
    private String day_total_quota;
    private String day_person_quota;
    private String memo;
    /**
     * start_time and end_time have no fixed format here and are never compared, so an end that
     * precedes its start is stored as given; the same holds for create_time and modify_time.
     */
    private String start_time;
    private String end_time;
    /**
     * in_use, like the other flag-like fields such as app_enable, web_enable and always_on, is
     * text rather than boolean, so tests must compare strings, and null (never set) is a third
     * state beside whatever values are set.
     */
    private String in_use;
    private String create_user_id;
    private String create_time;
    private String modify_user_id;
    private String modify_time;
    private String discount_type;
    private String app_enable;
    private String web_enable;
    private String desc;
    /**
     * pay_discount_method sits beside the two pay discount amounts below; the bean keeps all three
     * independent and never combines them, so any split or sum of the amounts is the caller's job.
     */
    private String pay_discount_method;
    private String pay_discount_changshang_amount;//支付优惠金额 商家
    private String pay_discount_zhongxin_amount;//支付优惠金额 集团
    /**
     * The three coupon_float fields are separate texts; nothing here caps coupon_float_percent at
     * coupon_float_max or checks that any of them parse.
     */
    private String coupon_float;
    private String coupon_float_percent;
    private String coupon_float_max;
    /**
     * can_with_coupon and can_with_promo are text flags, and the bean enforces no combination rule
     * between them.
     */
    private String can_with_coupon;
    private String can_with_promo;
    /**
     * priority is a String, so ordering promotions with String.compareTo sorts "10" before "9";
     * parse it to a number before ranking.
     */
    private String priority;
    private String is_need_new_user;
    private String target;
    private String is_first_order;
    private String is_repeat;
    /**
     * percent and bangding_price are kept as raw text like the other numeric fields, with no range
     * check.
     */
    private String percent;
    private String bangding_price;
    private String always_on;
    /**
     * condition_amount, condition_point and condition_type are stored independently; this class
     * never decides which of the first two applies for a given condition_type.
     */
    private String condition_amount;
    private String condition_point;
    private String condition_type;
    private String url;

    /**
     * Typed Object rather than String, so the getter hands back whatever type was set, such as a
     * number or a string, and readers must check the type before casting.
     */
    private Object mansongshuliang_man;//订单满赠满X
    private Object mansongshuliang_song;//订单满赠送X
    private String category_type;
    private String is_for_goods;
    /**
     * Like the other counts, jiajiagou_max_qty is text, and no lower or upper bound is enforced
     * here.
     */
    private String jiajiagou_max_qty;//允许购买最大数量



    /**
     * Setters assign the argument directly, null included, so a later call simply overwrites the
     * earlier value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setZhongxin_coupon_id(String zhongxin_coupon_id) {
        this.zhongxin_coupon_id = zhongxin_coupon_id;
    }

    public void setChangshang_coupon_id(String changshang_coupon_id) {
        this.changshang_coupon_id = changshang_coupon_id;
    }

    public void setDay_total_quota(String day_total_quota) {
        this.day_total_quota = day_total_quota;
    }

    public void setDay_person_quota(String day_person_quota) {
        this.day_person_quota = day_person_quota;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIn_use(String in_use) {
        this.in_use = in_use;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setModify_user_id(String modify_user_id) {
        this.modify_user_id = modify_user_id;
    }

    public void setModify_time(String modify_time) {
        this.modify_time = modify_time;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setApp_enable(String app_enable) {
        this.app_enable = app_enable;
    }

    public void setWeb_enable(String web_enable) {
        this.web_enable = web_enable;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPay_discount_method(String pay_discount_method) {
        this.pay_discount_method = pay_discount_method;
    }

    public void setPay_discount_changshang_amount(String pay_discount_changshang_amount) {
        this.pay_discount_changshang_amount = pay_discount_changshang_amount;
    }

    public void setPay_discount_zhongxin_amount(String pay_discount_zhongxin_amount) {
        this.pay_discount_zhongxin_amount = pay_discount_zhongxin_amount;
    }

    public void setCoupon_float(String coupon_float) {
        this.coupon_float = coupon_float;
    }

    public void setCoupon_float_percent(String coupon_float_percent) {
        this.coupon_float_percent = coupon_float_percent;
    }

    public void setCoupon_float_max(String coupon_float_max) {
        this.coupon_float_max = coupon_float_max;
    }

    public void setCan_with_coupon(String can_with_coupon) {
        this.can_with_coupon = can_with_coupon;
    }

    public void setCan_with_promo(String can_with_promo) {
        this.can_with_promo = can_with_promo;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setAlways_on(String always_on) {
        this.always_on = always_on;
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

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Getters return the stored value unchanged; a field whose setter never ran reads as null.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getQty() {
        return qty;
    }

    public String getZhongxin_coupon_id() {
        return zhongxin_coupon_id;
    }

    public String getChangshang_coupon_id() {
        return changshang_coupon_id;
    }

    public String getDay_total_quota() {
        return day_total_quota;
    }

    public String getDay_person_quota() {
        return day_person_quota;
    }

    public String getMemo() {
        return memo;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getIn_use() {
        return in_use;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getApp_enable() {
        return app_enable;
    }

    public String getWeb_enable() {
        return web_enable;
    }

    public String getDesc() {
        return desc;
    }

    public String getPay_discount_method() {
        return pay_discount_method;
    }

    public String getPay_discount_changshang_amount() {
        return pay_discount_changshang_amount;
    }

    public String getPay_discount_zhongxin_amount() {
        return pay_discount_zhongxin_amount;
    }

    public String getCoupon_float() {
        return coupon_float;
    }

    public String getCoupon_float_percent() {
        return coupon_float_percent;
    }

    public String getCoupon_float_max() {
        return coupon_float_max;
    }

    public String getCan_with_coupon() {
        return can_with_coupon;
    }

    public String getCan_with_promo() {
        return can_with_promo;
    }

    public String getPriority() {
        return priority;
    }

    public String getAlways_on() {
        return always_on;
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

    public String getUrl() {
        return url;
    }

    /**
     * The pairs from here on follow the same store-and-return pattern for the fields declared
     * after url.
     */
    public String getIs_need_new_user() {
        return is_need_new_user;
    }

    public void setIs_need_new_user(String is_need_new_user) {
        this.is_need_new_user = is_need_new_user;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getIs_first_order() {
        return is_first_order;
    }

    public void setIs_first_order(String is_first_order) {
        this.is_first_order = is_first_order;
    }

    public String getIs_repeat() {
        return is_repeat;
    }

    public void setIs_repeat(String is_repeat) {
        this.is_repeat = is_repeat;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getBangding_price() {
        return bangding_price;
    }

    public void setBangding_price(String bangding_price) {
        this.bangding_price = bangding_price;
    }

    /**
     * Returns the Object exactly as set; a caller expecting a number must test with instanceof
     * first, since casting a value of another type throws ClassCastException.
     */
    public Object getMansongshuliang_man() {
        return mansongshuliang_man;
    }

    /**
     * Accepts any object, with no type check, and keeps that reference.
     */
    public void setMansongshuliang_man(Object mansongshuliang_man) {
        this.mansongshuliang_man = mansongshuliang_man;
    }

    public Object getMansongshuliang_song() {
        return mansongshuliang_song;
    }

    public void setMansongshuliang_song(Object mansongshuliang_song) {
        this.mansongshuliang_song = mansongshuliang_song;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getIs_for_goods() {
        return is_for_goods;
    }

    public void setIs_for_goods(String is_for_goods) {
        this.is_for_goods = is_for_goods;
    }

    /**
     * Returns the limit as text or null; parse it and handle both cases before comparing it with a
     * quantity.
     */
    public String getJiajiagou_max_qty() {
        return jiajiagou_max_qty;
    }

    public void setJiajiagou_max_qty(String jiajiagou_max_qty) {
        this.jiajiagou_max_qty = jiajiagou_max_qty;
    }
}
