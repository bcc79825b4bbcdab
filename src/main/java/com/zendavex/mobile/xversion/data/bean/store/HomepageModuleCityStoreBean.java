/*
 * One city in the store picker: its name, id, the malls listed under it and a selected flag.
 */
package com.zendavex.mobile.xversion.data.bean.store;

import java.util.List;
import java.io.Serializable;

public class HomepageModuleCityStoreBean implements Serializable {
    private String city_name;
    private String city_id;
    private List<HomepageModuleStoreInfoBean> company_list;
    /**
     * Set only through setSelected, letting a list mark the chosen city beside the data fields.
     */
    private boolean selected;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public List<HomepageModuleStoreInfoBean> getCompany_list() {
        return company_list;
    }

    public void setCompany_list(List<HomepageModuleStoreInfoBean> company_list) {
        this.company_list = company_list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
