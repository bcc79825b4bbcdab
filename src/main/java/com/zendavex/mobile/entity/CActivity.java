/*
 * Holds one activity record as private fields, each with a getter and setter and no other logic.
 * Every value except id is a String, including counts, dates and flags, so callers parse or
 * compare them as text; nothing here checks formats or ranges.
 */
package com.zendavex.mobile.entity;

/**
 * Unlike CChristmasGame, CMall and CMember, this class does not implement Serializable, so it
 * cannot go into an Intent extra as a Serializable or be written with Java serialization.
 */
public class CActivity {

    /**
     * id主键
     */
    private Long id;
    /**
     * 编号
     */
    private String no;
    /**
     * 适用品牌
     */
    private String brands;
    /**
     * 适用地址
     */
    private String address;

    /**
     * 适用日期
     */
    private String date;

    /**
     * 收藏数
     */
    private String favoriteAmount;

    /**
     * 已收藏
     */
    private String favoriteSelected;
    /**
     * 商城no
     */
    private String businessObjectId;

    /**
     * 商城名称
     */
    private String businessObjectName;
    /**
     * 分享数
     */
    private String shareAmount;

    /**
     * 活动描述
     */
    private String description;

    /**
     * 有效期开始日期
     */
    private String startDate;

    /**
     * 有效期结束日期
     */
    private String endDate;

    /**
     * 名称
     */
    private String name;

    /**
     * 自有编号
     */
    private String ownCode;

    /**
     * 显示起始时间
     */
    private String showStartDate;

    /**
     * 显示结束时间
     */
    private String showEndDate;

    /**
     * 图片路径
     */
    private String imageUrl;

    /**
     * 图片路径缩略图
     */
    private String smallImageUrl;

    /**
     * 活动类型
     */
    private String activityType;

    /**
     * 业务类型
     */
    private String businessType;

    /**
     * 类型标志
     */
    private String typeFlag;

    /**
     * activityType, businessType and typeFlag come back exactly as set; no allowed values are
     * defined or enforced here.
     */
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

    /**
     * date is a single text value separate from startDate/endDate and showStartDate/showEndDate;
     * nothing keeps these consistent with each other.
     */
    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    /**
     * End dates are strings, so text comparison only orders them correctly when both share one
     * fixed-width format; for instance "9" sorts after "10" as text.
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * A String count: to add one, parse it first, since "9" + 1 as text gives "91", not 10.
     */
    public String getFavoriteAmount() {
        return favoriteAmount;
    }

    /**
     * The selected flag is text; no true/false parsing happens here.
     */
    public String getFavoriteSelected() {
        return favoriteSelected;
    }

    /**
     * Long rather than long, so this is null until setId is called.
     */
    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public String getOwnCode() {
        return ownCode;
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

    /**
     * The thumbnail and full image URLs are set independently; one may be null while the other is
     * set.
     */
    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    /**
     * Setters store their argument as given, null included, with no trimming or validation.
     */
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

    public void setDate(String date) {
        this.date = date;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOwnCode(String ownCode) {
        this.ownCode = ownCode;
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

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

}
