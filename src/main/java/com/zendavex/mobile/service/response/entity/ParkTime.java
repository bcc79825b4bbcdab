/*
 * Groups a company name with a list of ParkTimeInfo entries, held in the field named amount.
 * getAmount returns that list itself, so edits made by a caller change this object.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.List;

public class ParkTime implements ApiStatus {
    private String companyname;

    private List<ParkTimeInfo> amount;

    public List<ParkTimeInfo> getAmount() {
        return amount;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setAmount(List<ParkTimeInfo> amount) {
        this.amount = amount;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
}
