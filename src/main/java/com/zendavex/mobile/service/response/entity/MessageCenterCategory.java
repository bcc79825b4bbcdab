/*
 * Holds one message-center category as plain get/set properties: id, icon, name, title,
 * description, creation time, a message count, and three more strings named categories, unreads
 * and latest_msgs. Nothing here parses, checks or converts a value. Each setter stores exactly
 * what it receives, null included, and each getter returns it unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field changes it, and copies serialized before the change will
 * fail to read.
 */
public class MessageCenterCategory implements Serializable {
    private String category_id;
    private String icon;
    private String category_name;
    private String title;
    private String description;
    private String created_at;
    /**
     * This is the only numeric field, and it reads 0 until set, so an unset count looks the same
     * as an explicit zero.
     */
    private int count_messages;
    private String categories;
    private String unreads;
    private String latest_msgs;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getCount_messages() {
        return count_messages;
    }

    public void setCount_messages(int count_messages) {
        this.count_messages = count_messages;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getUnreads() {
        return unreads;
    }

    public void setUnreads(String unreads) {
        this.unreads = unreads;
    }

    public String getLatest_msgs() {
        return latest_msgs;
    }

    public void setLatest_msgs(String latest_msgs) {
        this.latest_msgs = latest_msgs;
    }
}
