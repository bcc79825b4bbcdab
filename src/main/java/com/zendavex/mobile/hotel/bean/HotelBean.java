/*
 * A serializable record with getters only. Its string fields stay null and its numeric fields stay
 * zero unless something populates them, since no setter or constructor here does.
 */
package com.zendavex.mobile.hotel.bean;

import java.io.Serializable;

/**
 * 酒店：选目的地、酒店首页全国酒店列表及推荐列表中的一项
 */
public class HotelBean implements Serializable {
    private String hotelid;
    private String company_name;
    private String company_address;
    private String city_code;
    private String city_name;
    private String image;
    private String url;
    /**
     * An int, so it reads 0 when unset, and nothing here gives other values a meaning.
     */
    private int recommend;
    private String company_no;
    /**
     * Both coordinates are doubles that read 0.0 when unset. That pair is indistinguishable here
     * from a real point at 0,0.
     */
    private double latitude;
    private double longitude;

    public String getHotelid() {
        return hotelid;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getCompany_no() {
        return company_no;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
