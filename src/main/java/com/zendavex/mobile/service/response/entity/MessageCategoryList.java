/*
 * One page of MessageCategoryEntity under data, with next_page_url and last_page strings that have
 * getters but no setters.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

import java.io.Serializable;

public class MessageCategoryList implements Serializable {
    private String next_page_url;
    private List<MessageCategoryEntity> data;
    /**
     * A string, so comparing it with a page number needs parsing.
     */
    private String last_page;

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<MessageCategoryEntity> getData() {
        return data;
    }

    public void setData(List<MessageCategoryEntity> data) {
        this.data = data;
    }

    public String getLast_page() {
        return last_page;
    }
}
