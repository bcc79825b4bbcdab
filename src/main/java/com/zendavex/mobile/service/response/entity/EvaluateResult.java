/*
 * Holds one evaluation record: its text, exchange and company numbers, a service value, an image
 * list, an anonymous value, a type id and name, and a total. Numeric fields start at 0 and object
 * fields at null until set, and the class has no logic beyond direct field access.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateResult implements Serializable{
    String contents;
    String exchange_no;
    String company_no;
    /**
     * service, anonymous, type_id and total are primitive ints, so an unset value reads as 0
     * rather than null and cannot be told apart from a real 0.
     */
    int service;
    /**
     * Is stored by setImages with no copy, so later changes to the caller's list show through
     * getImages.
     */
    List<String> images;
    int anonymous;
    int type_id;
    String  type_name;
    int total;

    public int getAnonymous() {
        return anonymous;
    }

    public String getCompany_no() {
        return company_no;
    }

    public String getContents() {
        return contents;
    }

    public String getExchange_no() {
        return exchange_no;
    }

    public List<String> getImages() {
        return images;
    }

    public int getService() {
        return service;
    }

    public int getTotal() {
        return total;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setExchange_no(String exchange_no) {
        this.exchange_no = exchange_no;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
