/*
 * Groups stores by city for city selection: a city id and name, plus the list of MallEntity
 * entries under that city. The list reference is kept and returned as is, and it stays null if
 * never set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 地区城市选择
 */
public class MallGroup implements Serializable {
    String city_id;
    String city_name;
    List<MallEntity> company_list;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public List<MallEntity> getCompany_list() {
        return company_list;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCompany_list(List<MallEntity> company_list) {
        this.company_list = company_list;
    }
}
