/*
 * Holds seven tip strings, reached through HotelHomeBean.getTips, each stored and returned
 * unchanged with no default.
 */
package com.zendavex.mobile.hotel.bean;

public class TipsBean {
    /**
     * Any field that is never set reads null. Code that joins these strings would then get the
     * word null: "Tip: " + getHotel_tip() gives "Tip: null".
     */
    private String gsxyj;
    private String hotel_tip;
    private String hotel_tip_content;
    /**
     * hotel_tip_title and hotel_tip_content are separate fields from hotel_tip, so setting one
     * does not fill the others.
     */
    private String hotel_tip_title;
    private String ygclj;
    private String ygqyj;
    private String ygxyj;

    public String getGsxyj() {
        return gsxyj;
    }

    public String getHotel_tip() {
        return hotel_tip;
    }

    public String getHotel_tip_content() {
        return hotel_tip_content;
    }

    public String getHotel_tip_title() {
        return hotel_tip_title;
    }

    public String getYgclj() {
        return ygclj;
    }

    public String getYgqyj() {
        return ygqyj;
    }

    public String getYgxyj() {
        return ygxyj;
    }

    public void setGsxyj(String gsxyj) {
        this.gsxyj = gsxyj;
    }

    public void setHotel_tip(String hotel_tip) {
        this.hotel_tip = hotel_tip;
    }

    public void setHotel_tip_content(String hotel_tip_content) {
        this.hotel_tip_content = hotel_tip_content;
    }

    public void setHotel_tip_title(String hotel_tip_title) {
        this.hotel_tip_title = hotel_tip_title;
    }

    public void setYgclj(String ygclj) {
        this.ygclj = ygclj;
    }

    public void setYgqyj(String ygqyj) {
        this.ygqyj = ygqyj;
    }

    public void setYgxyj(String ygxyj) {
        this.ygxyj = ygxyj;
    }
}
