/*
 * Extends MessageCenterBaseResponse with a list of MessageCenterNotificationCount entries under
 * data.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.MessageCenterNotificationCount;

import java.util.List;

/**
 * 消息通知数量 Response
 */

public class MessageCenterNotificationCountResponse extends MessageCenterBaseResponse {
    /**
     * Holds a list rather than one count, so readers total or pick entries themselves.
     */
    private List<MessageCenterNotificationCount> data;

    public List<MessageCenterNotificationCount> getData() {
        return data;
    }

    public void setData(List<MessageCenterNotificationCount> data) {
        this.data = data;
    }
}
