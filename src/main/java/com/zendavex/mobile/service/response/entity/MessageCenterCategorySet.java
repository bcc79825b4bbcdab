/*
 * Groups three lists of MessageCenterCategory entries: the unread ones, the latest messages and
 * the full category list. Each list is stored and returned by reference and stays null if never
 * set.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

public class MessageCenterCategorySet {
    private List<MessageCenterCategory> unreads;
    private List<MessageCenterCategory> latest_msgs;
    private List<MessageCenterCategory> categories;

    public List<MessageCenterCategory> getCategories() {
        return categories;
    }

    public List<MessageCenterCategory> getLatest_msgs() {
        return latest_msgs;
    }

    public List<MessageCenterCategory> getUnreads() {
        return unreads;
    }

    public void setCategories(List<MessageCenterCategory> categories) {
        this.categories = categories;
    }

    public void setLatest_msgs(List<MessageCenterCategory> latest_msgs) {
        this.latest_msgs = latest_msgs;
    }

    public void setUnreads(List<MessageCenterCategory> unreads) {
        this.unreads = unreads;
    }

}
