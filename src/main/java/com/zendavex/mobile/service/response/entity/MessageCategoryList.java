package com.zendavex.mobile.service.response.entity;

import java.util.List;

import java.io.Serializable;

public class MessageCategoryList implements Serializable {
    private String next_page_url;
    private List<MessageCategoryEntity> data;
    private String last_page;

    public String getNext_page_url() {
        return next_page_url;
    }

    public void setNext_page_url(String next_page_url) {
        this.next_page_url = next_page_url;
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

    public void setLast_page(String last_page) {
        this.last_page = last_page;
    }
}
