/*
 * Holds a banner-list reply: a list of BannerInfo entries with a return code and message, each
 * kept as set. It is Serializable but declares no serialVersionUID, so the JVM computes one from
 * the class shape.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.BannerInfo;

import java.io.Serializable;
import java.util.List;

public class BannerListResponse implements Serializable {
    private List<BannerInfo> data;
    private String return_code;
    private String return_msg;

    public List<BannerInfo> getData() {
        return data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setData(List<BannerInfo> data) {
        this.data = data;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}
