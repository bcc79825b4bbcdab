/*
 * Mutable coupon record with one getter and one setter per field and no logic. Unlike BrandCoupon,
 * it keeps start_time and end_time as long values and is_get and is_vip_only as ints, so those
 * read 0 until set; the rest are Strings that start as null. It does not implement Serializable.
 */
package com.zendavex.mobile.goodsdetail.model;

public class CouponBean {
    private String id;
    private String category_type;
    private String name;
    /**
     * is_get is an int with no range check, so any integer can be stored.
     */
    private int is_get;
    private String condition_type;
    private String amount;
    private String detail_memo;
    private String is_self_get_repeat;
    private String desc;
    /**
     * start_time and end_time are longs with no unit recorded here. A 0 means either never set or
     * an actual zero, and nothing checks that start_time is not after end_time.
     */
    private long start_time;
    private long end_time;
    /**
     * is_vip_only likewise accepts any int without a check.
     */
    private int is_vip_only;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_type() {
        return category_type;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_get() {
        return is_get;
    }

    public void setIs_get(int is_get) {
        this.is_get = is_get;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public void setCondition_type(String condition_type) {
        this.condition_type = condition_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDetail_memo() {
        return detail_memo;
    }

    public void setDetail_memo(String detail_memo) {
        this.detail_memo = detail_memo;
    }

    public String getIs_self_get_repeat() {
        return is_self_get_repeat;
    }

    public void setIs_self_get_repeat(String is_self_get_repeat) {
        this.is_self_get_repeat = is_self_get_repeat;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getIs_vip_only() {
        return is_vip_only;
    }

    public void setIs_vip_only(int is_vip_only) {
        this.is_vip_only = is_vip_only;
    }
}
