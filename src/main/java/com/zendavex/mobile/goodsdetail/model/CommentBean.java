/*
 * Serializable holder for one comment entry with a nested type for its attached images. The
 * comment keeps a list of ImgBean, and each ImgBean carries just a url. Getters and setters pass
 * references straight through, with no checks or conversion.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable{

    private String comment;
    private String comment_date;
    private String create_time;
    private String head_img;
    /**
     * rank1 is a String, so using it as a number requires a null check and parsing first.
     */
    private String rank1;
    private String reply;
    private String reply_date;
    private String spec1_value;
    private String spec2_value;
    private String user_name;
    /**
     * img is null until setImg runs, so callers can tell no list from an empty one. The list is
     * serialized with the bean, so its implementation and its elements must be serializable too.
     */
    private List<ImgBean> img;


    public String getComment() {
        return comment;
    }

    public String getComment_date() {
        return comment_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getRank1() {
        return rank1;
    }

    public String getReply() {
        return reply;
    }

    public String getReply_date() {
        return reply_date;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setRank1(String rank1) {
        this.rank1 = rank1;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReply_date(String reply_date) {
        this.reply_date = reply_date;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing CommentBean; it
     * implements Serializable itself, which serializing the outer img list requires.
     */
    public static class ImgBean implements Serializable{

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
