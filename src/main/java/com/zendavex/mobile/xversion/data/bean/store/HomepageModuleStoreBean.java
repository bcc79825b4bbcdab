/*
 * Top of the store-list answer: a return code and a list of store groups.
 */
package com.zendavex.mobile.xversion.data.bean.store;

import java.util.List;

import java.io.Serializable;

public class HomepageModuleStoreBean implements Serializable {
    private String return_code;
    private List<HomepageModuleStoreDataBean> data;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public List<HomepageModuleStoreDataBean> getData() {
        return data;
    }

    public void setData(List<HomepageModuleStoreDataBean> data) {
        this.data = data;
    }
}
