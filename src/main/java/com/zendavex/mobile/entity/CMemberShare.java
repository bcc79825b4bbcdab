/*
 * A serializable record of seven string fields, each with a plain getter and setter. Even the
 * creation time and the share amount are kept as text, so any date parsing, number parsing or
 * arithmetic falls to the code that reads them.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class CMemberShare implements Serializable {
    private String smallImageUrl;
    private String createAt;
    /**
     * The amount is stored as text, so a value such as "12.50" is not checked or normalised here.
     */
    private String shareAmount;
    private String name;
    private String type;
    private String no;
    private String businessObjectId;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getBusinessObjectId() {
        return businessObjectId;
    }

    public void setBusinessObjectId(String businessObjectId) {
        this.businessObjectId = businessObjectId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }
}
