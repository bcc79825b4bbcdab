/*
 * Wraps a list of MessageCenterNotificationSubscribe entries in one object. The getter hands back
 * the stored list itself, not a copy, so edits made through it change this object.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

/**
 * 消息中心 通知设置答应体
 */
public class MessageCenterNotificationSubscribeParent {
    List<MessageCenterNotificationSubscribe> subscribes;

    public List<MessageCenterNotificationSubscribe> getSubscribes() {
        return subscribes;
    }

    public void setSubscribes(List<MessageCenterNotificationSubscribe> subscribes) {
        this.subscribes = subscribes;
    }
}
