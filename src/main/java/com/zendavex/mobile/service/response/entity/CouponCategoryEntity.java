/*
 * Coupon category with name, id and company_no strings, plus a selected flag and two int icon
 * fields, icon_before and icon_after. Every accessor only stores and returns its field.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class CouponCategoryEntity implements Serializable {
    private String name;
    /**
     * Plain boolean, false until set; it is a settable flag on the entity, not derived from any
     * other field.
     */
    private boolean selected;
    /**
     * Ints, so an icon that was never set reads as 0.
     */
    private int icon_after;
    private int icon_before;
    private String id;
    private String company_no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIcon_after() {
        return icon_after;
    }

    public void setIcon_after(int icon_after) {
        this.icon_after = icon_after;
    }

    public int getIcon_before() {
        return icon_before;
    }

    public void setIcon_before(int icon_before) {
        this.icon_before = icon_before;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_no() {
        return company_no;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }
}
