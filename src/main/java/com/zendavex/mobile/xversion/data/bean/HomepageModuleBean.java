/*
 * Wraps a homepage-module reply: a return code and message giving the status, plus the list of
 * module entries.
 */
package com.zendavex.mobile.xversion.data.bean;

import java.util.List;

public class HomepageModuleBean {

    private String return_code;
    private String return_msg;
    /**
     * Null until set, so callers check it before iterating.
     */
    private List<HomepageModuleDataBean> data;

    public List<HomepageModuleDataBean> getData() {
        return data;
    }

    public void setData(List<HomepageModuleDataBean> data) {
        this.data = data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }


}
