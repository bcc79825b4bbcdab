/*
 * Answer for a food business listing that holds two shapes of payload side by side: a plain
 * businesses list beside status, and a DelicacyBusinessesList result beside errno and errmsg.
 * Every accessor only stores or returns its field, so nothing here checks which shape a reply
 * filled; fields a reply lacks stay null.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.FoodBusiness;

import java.util.List;
import com.zendavex.mobile.service.response.entity.*;

import java.io.Serializable;

public class FoodBusinessListResponse implements Serializable {
    private String status;
    private List<FoodBusiness> businesses;
    /**
     * An int, so a missing errno reads as 0 and cannot be told apart from an explicit 0.
     */
    private int errno;
    private String errmsg;
    private DelicacyBusinessesList result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<FoodBusiness> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(List<FoodBusiness> businesses) {
        this.businesses = businesses;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public DelicacyBusinessesList getResult() {
        return result;
    }

    public void setResult(DelicacyBusinessesList result) {
        this.result = result;
    }
}
