/*
 * One group of stores, labelled by group_type, holding the cities in that group.
 */
package com.zendavex.mobile.xversion.data.bean.store;

import java.util.List;
import java.io.Serializable;

public class HomepageModuleStoreDataBean implements Serializable {
    private String group_type;
    private List<HomepageModuleCityStoreBean> city_companys;

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public List<HomepageModuleCityStoreBean> getCity_companys() {
        return city_companys;
    }

    public void setCity_companys(List<HomepageModuleCityStoreBean> city_companys) {
        this.city_companys = city_companys;
    }
}
