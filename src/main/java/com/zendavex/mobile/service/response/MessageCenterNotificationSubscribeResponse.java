/*
 * Extends MessageCenterBaseResponse with one MessageCenterNotificationSubscribeParent under data,
 * exposed through a plain getter and setter.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.MessageCenterNotificationSubscribeParent;

public class MessageCenterNotificationSubscribeResponse extends MessageCenterBaseResponse {
    private MessageCenterNotificationSubscribeParent data;

    public MessageCenterNotificationSubscribeParent getData() {
        return data;
    }

    public void setData(MessageCenterNotificationSubscribeParent data) {
        this.data = data;
    }
}
