/*
 * Holds one message-center notification: read status, recipient mobile, link, title, content,
 * icon, company number, template id, category id, and the creation and read times. The times are
 * strings in whatever format the sender uses, so comparing or ordering them needs parsing first.
 * Only template_id is numeric, so it alone reads 0 rather than null when absent. The class does
 * not implement Serializable, unlike several other entities in this package.
 */
package com.zendavex.mobile.service.response.entity;

public class MessageCategoryEntity {
    /*status 状态：1为未读，2为已读
mobile 手机号
link_url 另打开本身连接
content 通知类的正文内容
title 通知供红色小标题
image 通知图标
read_at 阅读时间
template_id 消息模版ID
company_no 公司编号
created_at 创建时间
notification_category_id 消息类别ID*/
    String status;
    String mobile;
    String link_url;
    String content;
    String title;
    String company_no;
    String created_at;

    String image;
    String read_at;
    int template_id;
    /**
     * A string, although template_id is an int, so code comparing the two ids uses equals for this
     * one and == for the other.
     */
    String notification_category_id;

    public String getCompany_no() {
        return company_no;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImage() {
        return image;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNotification_category_id() {
        return notification_category_id;
    }

    public String getRead_at() {
        return read_at;
    }

    public String getStatus() {
        return status;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getTitle() {
        return title;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNotification_category_id(String notification_category_id) {
        this.notification_category_id = notification_category_id;
    }

    public void setRead_at(String read_at) {
        this.read_at = read_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
