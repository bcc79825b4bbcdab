/*
 * Describes a gift card offered for purchase: name, logo, a type string, and a list of integer
 * sums to choose from.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class GiftCardBuyInfo implements Serializable{
    String name;
    String logo;
    String type;
    /**
     * Holds boxed Integers, so an entry may be null and unboxing it to int would throw; the list
     * itself is null until setSumList runs.
     */
    List<Integer> sumList;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getSumList() {
        return sumList;
    }

    public String getType() {
        return type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSumList(List<Integer> sumList) {
        this.sumList = sumList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
