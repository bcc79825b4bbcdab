/*
 * Answer holding store tags: code, return_code, a raw datas string and a typed data list.
 */
package com.zendavex.mobile.xversion.data.bean.store;

import java.util.List;

import java.io.Serializable;

public class StoreTagBean implements Serializable {
    private String code;
    /**
     * datas is a plain string, kept separate from the typed data list below.
     */
    private String datas;
    private String return_code;
    private List<StoreTagDataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public List<StoreTagDataBean> getData() {
        return data;
    }

    public void setData(List<StoreTagDataBean> data) {
        this.data = data;
    }
}
