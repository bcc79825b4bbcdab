/*
 * Holds one price entry for a room: amount, availability, rate code, room type code, descriptive
 * text and a list of per-day rates. Every value is kept as a String exactly as set, with no
 * parsing or null handling. getDailyrates returns the stored list itself. Each PriceItem in the
 * daily list pairs one date with one rate string.
 */
package com.zendavex.mobile.hotel.bean;

import java.io.Serializable;
import java.util.List;

public class HotelRoomPriceBean implements Serializable {
    /**
     * amount, avail and rate are text, so summing the daily rates requires the caller to parse
     * each PriceItem rate.
     */
    private String amount;
    private String avail;
    private List<PriceItem> dailyrates;
    private String des;
    private String descript;
    private String descript1;
    private String descript2;
    private String detailinfo;
    private String detailinfo1;
    private String hotelid;
    /**
     * A String, not a boolean, so any yes/no test depends on the exact text stored.
     */
    private String isvip; // 是否vip
    private String packages;
    private String rate;
    private String ratecode; // 优惠编号
    private String rmtype; // 房间类型编号
    /**
     * seq is text as well, so sorting by it is alphabetical unless it is parsed first; for
     * example, "10" sorts before "9".
     */
    private String seq;

    public String getAmount() {
        return amount;
    }

    public String getAvail() {
        return avail;
    }

    public List<PriceItem> getDailyrates() {
        // The stored list itself, or null if it was never set.
        return dailyrates;
    }

    public String getDes() {
        return des;
    }

    public String getDescript() {
        return descript;
    }

    public String getDescript1() {
        return descript1;
    }

    public String getDescript2() {
        return descript2;
    }

    public String getDetailinfo() {
        return detailinfo;
    }

    public String getDetailinfo1() {
        return detailinfo1;
    }

    public String getHotelid() {
        return hotelid;
    }

    public String getIsvip() {
        return isvip;
    }

    public String getPackages() {
        return packages;
    }

    public String getRate() {
        return rate;
    }

    public String getRatecode() {
        return ratecode;
    }

    public String getRmtype() {
        return rmtype;
    }

    public String getSeq() {
        return seq;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvail(String avail) {
        this.avail = avail;
    }

    public void setDailyrates(List<PriceItem> dailyrates) {
        this.dailyrates = dailyrates;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDescript1(String descript1) {
        this.descript1 = descript1;
    }

    public void setDescript2(String descript2) {
        this.descript2 = descript2;
    }

    public void setDetailinfo(String detailinfo) {
        this.detailinfo = detailinfo;
    }

    public void setDetailinfo1(String detailinfo1) {
        this.detailinfo1 = detailinfo1;
    }

    public void setHotelid(String hotelid) {
        this.hotelid = hotelid;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRatecode(String ratecode) {
        this.ratecode = ratecode;
    }

    public void setRmtype(String rmtype) {
        this.rmtype = rmtype;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    /**
     * A non-static inner class that implements Serializable. Each PriceItem holds a reference to
     * its enclosing HotelRoomPriceBean, so serializing a PriceItem also writes that outer bean.
     */
    public class PriceItem implements Serializable {
        private String date;
        private String rate;

        public String getDate() {
            return date;
        }

        public String getRate() {
            return rate;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

}
