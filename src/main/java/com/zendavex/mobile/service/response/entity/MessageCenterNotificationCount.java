/*
 * Holds the total count of unread notifications as an int, which reads 0 when never set.
 */
package com.zendavex.mobile.service.response.entity;

public class MessageCenterNotificationCount {
    private int unreads_total;

    public int getUnreads_total() {
        return unreads_total;
    }

    public void setUnreads_total(int unreads_total) {
        this.unreads_total = unreads_total;
    }
}
