/*
 * Extends MessageCenterBaseResponse with a list of EditTag entries in data, which stays null until
 * setData stores a list.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.EditTag;

import java.util.List;

public class EditTagResponse extends MessageCenterBaseResponse {
    List<EditTag> data;

    public List<EditTag> getData() {
        return data;
    }

    public void setData(List<EditTag> data) {
        this.data = data;
    }
}
