/*
 * Carries one category's notification subscription as three strings: category id, category name
 * and status. Status is free text here, since nothing in the class limits or interprets its
 * values. Each setter stores its argument unchanged.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class MessageCenterNotificationSubscribe implements Serializable {
    private String category_id;
    private String category_name;
    private String status;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
