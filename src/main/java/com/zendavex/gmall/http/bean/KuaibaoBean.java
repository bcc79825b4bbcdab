/*
 * Serializable holder for one item's text content, its link url and three image strings (left_img,
 * before_img, right_img). Each field is read and written through a plain getter and setter, with
 * nothing checked or derived.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;

public class KuaibaoBean implements Serializable {
    private String content;
    private String url;
    /**
     * The image fields are kept as plain strings, and each setter stores its argument unchanged,
     * null included.
     */
    private String left_img;
    private String before_img;
    private String right_img;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLeft_img() {
        return left_img;
    }

    public void setLeft_img(String left_img) {
        this.left_img = left_img;
    }

    public String getBefore_img() {
        return before_img;
    }

    public void setBefore_img(String before_img) {
        this.before_img = before_img;
    }

    public String getRight_img() {
        return right_img;
    }

    public void setRight_img(String right_img) {
        this.right_img = right_img;
    }

}
