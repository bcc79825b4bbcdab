/*
 * Carries one hotel's reservation details as plain strings plus a latitude and longitude, and can
 * be written with Java object serialization. Only getCompany_name, getHotelid and getLogo turn a
 * stored null into an empty string. Every other getter returns its field as stored, so callers
 * must handle null there. Setters store values unchanged, so the null check happens on read, not
 * on write.
 */
package com.zendavex.mobile.hotel.bean;

import java.io.Serializable;

public class HotelReservationBean implements Serializable {
    private String cancellation;
    private String city_name;
    private String company_address;
    private String company_description;
    private String company_name;
    private String english;
    private String hotel_info_url;
    private String hotel_url;
    private String hotelid;
    private String image;
    /**
     * A primitive double, so an unset coordinate reads as 0.0 rather than null and cannot be told
     * apart from a real zero.
     */
    private double latitude;
    private String level;
    private String logo;
    private double longitude;
    /**
     * Kept as text, so any sum or comparison needs the caller to parse it first.
     */
    private String money;
    private String notice;
    private String open_at;
    private String other;
    private String phone;

    public String getCancellation() {
        return cancellation;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getCompany_description() {
        return company_description;
    }

    //    未填接口将返回null
    public String getCompany_name() {
        // For example, after setCompany_name(null) this returns "", while the field itself stays
        // null.
        return company_name == null ? "" : company_name;
    }

    public String getEnglish() {
        return english;
    }

    public String getHotel_info_url() {
        return hotel_info_url;
    }

    public String getHotel_url() {
        return hotel_url;
    }

    //    未填接口将返回null
    public String getHotelid() {
        // Same read-time replacement as the name: a hotelid that was never set comes back as "",
        // so string calls on the result need no null check.
        return hotelid == null ? "" : hotelid;
    }

    public String getImage() {
        return image;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLevel() {
        return level;
    }

    //    未填接口将返回null
    public String getLogo() {
        // Same rule: null becomes "" on read, and any other value, including whitespace, is
        // returned unchanged.
        return logo == null ? "" : logo;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMoney() {
        return money;
    }

    public String getNotice() {
        return notice;
    }

    public String getOpen_at() {
        return open_at;
    }

    public String getOther() {
        return other;
    }

    public String getPhone() {
        // Returned as stored, possibly null, unlike the three guarded getters.
        return phone;
    }

    public void setCancellation(String cancellation) {
        this.cancellation = cancellation;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public void setCompany_description(String company_description) {
        this.company_description = company_description;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setHotel_info_url(String hotel_info_url) {
        this.hotel_info_url = hotel_info_url;
    }

    public void setHotel_url(String hotel_url) {
        this.hotel_url = hotel_url;
    }

    /**
     * Stores null as given; only getHotelid masks it.
     */
    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setOpen_at(String open_at) {
        this.open_at = open_at;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
