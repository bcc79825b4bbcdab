/*
 * Message-center style answer that adds a list of MenuEntity under data to return_code and
 * return_msg.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.List;

public class MenuResponse extends MessageCenterBaseResponse {
    List<MenuEntity> data;

    public List<MenuEntity> getData() {
        return data;
    }

    public void setData(List<MenuEntity> data) {
        this.data = data;
    }
}
