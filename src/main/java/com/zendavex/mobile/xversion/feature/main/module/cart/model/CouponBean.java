/*
 * Holds one coupon as string fields with plain accessors: amount, category, descriptions, id,
 * name, start and end times, and a repeat flag.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.model;

public class CouponBean {
    /**
     * Kept as a string, so any arithmetic on it needs parsing and must handle null or non-numeric
     * text.
     */
    private String amount;
    private String category_type;
    private String desc;
    private String detail_memo;
    /**
     * start_time and end_time are plain strings with no format fixed here, so comparing or
     * ordering them needs parsing first.
     */
    private String end_time;
    /**
     * equals and hashCode are not overridden, so two CouponBean objects with the same id are still
     * different in list lookups and sets.
     */
    private String id;
    private String is_self_get_repeat;
    private String name;
    private String start_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetail_memo() {
        return detail_memo;
    }

    public void setDetail_memo(String detail_memo) {
        this.detail_memo = detail_memo;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_self_get_repeat() {
        return is_self_get_repeat;
    }

    public void setIs_self_get_repeat(String is_self_get_repeat) {
        this.is_self_get_repeat = is_self_get_repeat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

}
