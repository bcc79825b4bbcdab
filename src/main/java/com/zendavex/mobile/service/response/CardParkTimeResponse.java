/*
 * Adds a list of ParkTimeInfo entries to MessageCenterBaseResponse. The package-private list is
 * null until setData stores one, and it is kept by reference.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.ParkTimeInfo;

import java.util.List;

public class CardParkTimeResponse extends MessageCenterBaseResponse {
    List<ParkTimeInfo> data;

    public List<ParkTimeInfo> getData() {
        return data;
    }

    public void setData(List<ParkTimeInfo> data) {
        this.data = data;
    }
}
