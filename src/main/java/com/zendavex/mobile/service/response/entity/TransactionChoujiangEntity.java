/*
 * Holds a status code, a title and a url as plain properties. status is an int that reads 0 until
 * set, and nothing here gives its values a meaning.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class TransactionChoujiangEntity implements Serializable {
    private int status;
    private String title;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
