/*
 * Holds one entry as fifteen text fields: identifiers, a linked business object and its type, a
 * description, image URLs, favorite and share values, an order number, a status and a show window.
 * Every value is a String, including those named as amounts, dates or a selection. Callers must
 * parse them, and nothing here checks their format or range. Each getter returns its field, each
 * setter overwrites it, and all fields start as null.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class RecommendInfo implements ApiStatus {
    /**
     * businessObjectId and businessObjectName, with businessType beside them, describe a separate
     * object that this entry points to. They are distinct from this entry's own id and name.
     */
    private String businessObjectId;
    private String businessObjectName;
    private String businessType;
    private String description;
    /**
     * favoriteAmount and shareAmount are text, not numbers. Code doing arithmetic on them must
     * parse them first, and a null or non-numeric value fails at that step.
     */
    private String favoriteAmount;
    private String favoriteSelected;
    private String id;
    private String imageUrl;
    private String name;
    /**
     * orderNumber is held as text, so sorting it as a String puts "10" before "9". Parse it first
     * if numeric order is needed.
     */
    private String orderNumber;
    private String recordStatus;
    private String shareAmount;
    /**
     * showStartDate and showEndDate are kept as text with no set format. Comparing them as strings
     * orders them correctly only if both use the same fixed-width layout.
     */
    private String showEndDate;
    private String showStartDate;
    /**
     * smallImageUrl is stored apart from imageUrl, and setting one leaves the other unchanged.
     */
    private String smallImageUrl;

    public String getBusinessObjectId() {
        return businessObjectId;
    }

    public String getBusinessObjectName() {
        return businessObjectName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getDescription() {
        return description;
    }

    public String getFavoriteAmount() {
        return favoriteAmount;
    }

    public String getFavoriteSelected() {
        return favoriteSelected;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getShareAmount() {
        return shareAmount;
    }

    public String getShowEndDate() {
        return showEndDate;
    }

    public String getShowStartDate() {
        return showStartDate;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setBusinessObjectId(String businessObjectId) {
        this.businessObjectId = businessObjectId;
    }

    public void setBusinessObjectName(String businessObjectName) {
        this.businessObjectName = businessObjectName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavoriteAmount(String favoriteAmount) {
        this.favoriteAmount = favoriteAmount;
    }

    public void setFavoriteSelected(String favoriteSelected) {
        this.favoriteSelected = favoriteSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }

    public void setShowEndDate(String showEndDate) {
        this.showEndDate = showEndDate;
    }

    public void setShowStartDate(String showStartDate) {
        this.showStartDate = showStartDate;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }


}
