/*
 * Serializable page of comments: several counts held as Strings, a page count as an int, and the
 * list of CommentBean entries.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;
import java.util.List;

public class CommentResult implements Serializable{

    private String all;
    private String bad;
    private String good;
    private String img;
    private String mid;
    /**
     * page_count reads 0 until setPage_count runs.
     */
    private int page_count;
    /**
     * list has package-private access, unlike the other fields, so code in this package can read
     * or replace it without going through getList or setList.
     */
    List<CommentBean> list;

    public String getAll() {
        return all;
    }

    public String getBad() {
        return bad;
    }

    public String getGood() {
        return good;
    }

    public String getImg() {
        return img;
    }


    public String getMid() {
        return mid;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

}
