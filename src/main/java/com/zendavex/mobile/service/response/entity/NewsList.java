/*
 * Despite the plural name, it describes a single news item: a template number, title, publish
 * time, source, image, link and id, all set and read through plain accessors.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class NewsList implements Serializable {
    /**
     * An int that defaults to 0 when never set; the class gives its values no meaning, so the code
     * that renders the item decides what each number selects.
     */
    private int template;
    private String title;
    /**
     * Kept as the raw string received, so sorting or formatting by date must parse it first.
     */
    private String publishTime;
    private String source;
    private String image;
    private String infoUrl;
    private String id;

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
