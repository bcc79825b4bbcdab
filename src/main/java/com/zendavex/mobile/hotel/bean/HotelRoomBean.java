/*
 * Describes one room type with text fields for bed, floor, size, smoking, window and descriptions,
 * a picture, and the list of HotelRoomPriceBean rates offered for it. Most fields come in pairs
 * whose second copy ends in 1, such as floor and floor1. Each field of a pair is stored and
 * returned on its own, and no getter falls back from one to the other. The class and its rate
 * elements are both Serializable, so the whole object, rates included, can go through Java
 * serialization if the List implementation is serializable too.
 */
package com.zendavex.mobile.hotel.bean;

import java.io.Serializable;
import java.util.List;

public class HotelRoomBean implements Serializable {
    private String addbed;
    private String addbed1;
    /**
     * Paired with bedtype1, whose name drops the underscore. The getters follow each field's own
     * spelling: getBed_type and getBedtype1.
     */
    private String bed_type; // 床型
    private String bedtype1;
    private String des; // 介绍
    private String des1;
    private String detailinfo; // 详细信息
    private String detailinfo1;
    private String floor; // 楼层
    private String floor1;
    private String hoteldes;
    /**
     * people, square and the other size values are text, so counts or areas must be parsed by the
     * caller.
     */
    private String people;
    private String pic;
    /**
     * Each HotelRoomPriceBean carries its own rmtype and hotelid; this class does not check that
     * they match its own rmtype.
     */
    private List<HotelRoomPriceBean> rate;
    private String rmtype; // 类型
    private String smoke;
    private String smoke1;
    private String square;
    private String square1;
    private String window_type; // 窗

    public String getAddbed() {
        return addbed;
    }

    public String getAddbed1() {
        return addbed1;
    }

    public String getBed_type() {
        return bed_type;
    }

    public String getBedtype1() {
        return bedtype1;
    }

    public String getDes() {
        return des;
    }

    public String getDes1() {
        return des1;
    }

    public String getDetailinfo() {
        return detailinfo;
    }

    public String getDetailinfo1() {
        return detailinfo1;
    }

    public String getFloor() {
        return floor;
    }

    public String getFloor1() {
        return floor1;
    }

    public String getHoteldes() {
        return hoteldes;
    }

    public String getPeople() {
        return people;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * bean. Returns null if the list was never set.
     */
    public List<HotelRoomPriceBean> getRate() {
        return rate;
    }

    public String getRmtype() {
        return rmtype;
    }

    public String getSmoke() {
        return smoke;
    }

    public String getSmoke1() {
        return smoke1;
    }

    public String getSquare() {
        return square;
    }

    public String getSquare1() {
        return square1;
    }

    public String getWindow_type() {
        return window_type;
    }

    public void setAddbed(String addbed) {
        this.addbed = addbed;
    }

    public void setAddbed1(String addbed1) {
        this.addbed1 = addbed1;
    }

    public void setBed_type(String bed_type) {
        this.bed_type = bed_type;
    }

    public void setBedtype1(String bedtype1) {
        this.bedtype1 = bedtype1;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public void setDetailinfo(String detailinfo) {
        this.detailinfo = detailinfo;
    }

    public void setDetailinfo1(String detailinfo1) {
        this.detailinfo1 = detailinfo1;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFloor1(String floor1) {
        this.floor1 = floor1;
    }

    public void setHoteldes(String hoteldes) {
        this.hoteldes = hoteldes;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRate(List<HotelRoomPriceBean> rate) {
        this.rate = rate;
    }

    public void setRmtype(String rmtype) {
        this.rmtype = rmtype;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public void setSmoke1(String smoke1) {
        this.smoke1 = smoke1;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public void setSquare1(String square1) {
        this.square1 = square1;
    }

    public void setWindow_type(String window_type) {
        this.window_type = window_type;
    }
}
