/*
 * Wraps a single interest_id string in a Serializable object that is read and written through
 * plain accessors.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class EditTag implements Serializable{
    String interest_id;

    public String getInterest_id() {
        return interest_id;
    }

    public void setInterest_id(String interest_id) {
        this.interest_id = interest_id;
    }
}
