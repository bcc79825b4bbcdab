/*
 * Holds a company name, an hour count and an expiry time. hour is a boxed Double, so it can be
 * null, and unboxing it then throws NullPointerException.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class ParkTimeInfo implements Serializable{
    private String companyName;
    private Double hour;
    private String expireTime;

    public String getCompanyName() {
        return companyName;
    }

    /**
     * The accessor pair is named Expertime while the field is expireTime. Code keyed on either
     * name reaches the same stored value.
     */
    public String getExpertime() {
        return expireTime;
    }

    public Double getHour() {
        return hour;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExpertime(String expertime) {
        this.expireTime = expertime;
    }

    public void setHour(Double hour) {
        this.hour = hour;
    }
}
