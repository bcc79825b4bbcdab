/*
 * Holds one banner entry as package-private fields with getters and setters and no checks. Times
 * such as begin_at, end_at, created_at and updated_at stay as strings, while activity_type,
 * menubar_color, need_login, usable, weight and id are ints.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * 对应服务器返回的 JSON
 */
public class BannerInfo implements Serializable{

    /**
     * The fields are package-private, so any class in this package can read or write them
     * directly, bypassing the accessors.
     */
    int activity_type;
    String begin_at;
    String company_no;
    String content;
    String created_at;
    String end_at;
    String hits;
    int id;
    String link_type;
    String link_url;
    /**
     * menubar_color is an int while menubar_color_value is a string; they are stored independently
     * and nothing keeps them in step. menubar_color_value has only a getter, so it changes only
     * through direct field access.
     */
    int menubar_color;
    String menubar_color_value;
    /**
     * need_login, usable and weight are primitives, so when they are never assigned they read as
     * 0, the same as an explicit 0.
     */
    int need_login;
    String thumbnail;
    String title;
    String updated_at;
    int usable;
    int weight;

    public int getActivity_type() {
        return activity_type;
    }

    public String getBegin_at() {
        return begin_at;
    }

    public String getCompany_no() {
        return company_no;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getHits() {
        return hits;
    }

    public int getId() {
        return id;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public int getMenubar_color() {
        return menubar_color;
    }

    public String getMenubar_color_value() {
        return menubar_color_value;
    }

    public int getNeed_login() {
        return need_login;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUsable() {
        return usable;
    }

    public int getWeight() {
        return weight;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public void setBegin_at(String begin_at) {
        this.begin_at = begin_at;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setMenubar_color(int menubar_color) {
        this.menubar_color = menubar_color;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
