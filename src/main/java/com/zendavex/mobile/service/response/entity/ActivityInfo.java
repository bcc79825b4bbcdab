/*
 * Carries one activity record as a mutable bean: each value is a private field with a plain getter
 * and setter, and nothing is checked or converted on the way in or out. Dates, amounts and flags
 * are all held as strings, so any parsing, ordering or comparison is left to callers.
 * show_position_id is the only primitive field and reads as 0 when never set.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

/**
 * As a concrete class that defines no status methods, it shows that ApiStatus has no abstract
 * method it must supply; implementing it lets an instance be passed wherever an ApiStatus is
 * expected.
 */
public class ActivityInfo implements ApiStatus {

    private String activityType;

    private String address;

    private String brands;

    private String businessObjectId;


    private String businessObjectName;

    private String businessType;

    private String description;

    /**
     * startDate and endDate form one date pair and showStartDate and showEndDate another; the four
     * are stored independently, and nothing here keeps either pair ordered or consistent with the
     * other.
     */
    private String endDate;

    /**
     * Counts such as favoriteAmount and shareAmount are kept as text; turning them into numbers
     * with Integer.parseInt throws NumberFormatException on null or non-numeric values, so callers
     * must guard that conversion.
     */
    private String favoriteAmount;

    private String favoriteSelected;
    /**
     * activityId
     */
    private String id;

    /**
     * imageUrl and smallImageUrl are separate fields with no fallback between them, so either may
     * be null or empty while the other is set.
     */
    private String imageUrl;

    private String name;

    private String ownCode;

    private String recordStatus;

    private String shareAmount;

    private String showEndDate;

    private String showStartDate;

    /**
     * This is an int rather than a string like its neighbours, so a value that was never set
     * cannot be told apart from an explicit 0.
     */
    private int show_position_id;

    private String smallImageUrl;

    private String startDate;

    /**
     * typeFlag, activityType and businessType are independent strings; the class enforces no
     * allowed values for them.
     */
    private String typeFlag;

    public String getActivityType() {
        return activityType;
    }

    public String getAddress() {
        return address;
    }

    public String getBrands() {
        return brands;
    }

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

    public String getEndDate() {
        return endDate;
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

    public String getOwnCode() {
        return ownCode;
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

    public int getShow_position_id() {
        return show_position_id;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrands(String brands) {
        this.brands = brands;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setOwnCode(String ownCode) {
        this.ownCode = ownCode;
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

    public void setShow_position_id(int show_position_id) {
        this.show_position_id = show_position_id;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }
}
