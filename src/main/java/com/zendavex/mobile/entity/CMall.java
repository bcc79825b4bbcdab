/*
 * Holds one mall record: identity, name and spelling, location, contact details, opening hours,
 * images, score and like count, several last-update times for its content lists, and a checked
 * selection flag. The class implements Serializable and every field is a String, Long or Boolean,
 * so a whole instance serializes. Accessors only read and write fields; no value is parsed,
 * validated or kept consistent with another.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class CMall implements Serializable {

	/**
	 * A fixed serialVersionUID lets instances serialized earlier still read back after compatible
	 * changes.
	 */
	private static final long serialVersionUID = -4983814980384272719L;

	/**
	 * id主键
	 */
	private Long id;

	/**
	 * 编号
	 */
	private String no;

	/**
	 * 商城名称
	 */
	private String name;

	/**
	 * 商城拼音
	 */
	private String spell;

	/**
	 * 商城所在城市
	 */
	private String city;

	/**
	 * 商城所在地址
	 */
	private String address;
	
	/**
	 * 商城描述
	 */
	private String description;
	
	/**
	 * 商城官网
	 */
	private String website;

	/**
	 * 商城联系电话
	 */
	private String contactNumber;

	/**
	 * 营业开始时间
	 */
	private String startShopHours;

	/**
	 * 营业结束时间
	 */
	private String endShopHours;

	/**
	 * 经度
	 */
	private String longitude;

	/**
	 * 纬度
	 */
	private String latitude;

	/**
	 * 高度海拔
	 */
	private String elevation;

	/**
	 * 商城LOGO图片地址
	 */
	private String logoPath;

	/**
	 * 图片地址
	 */
	private String imageUrl;
	
	 /**
     * 评分
     */
    private String score;
    /**
     * 收藏数量
     */
    private String likeCount;

	/**
	 * 公司编号
	 */
	private String companyNo;

	/**
	 * GPS经度
	 */
	private String gpsLongitude;

	/**
	 * GPS纬度
	 */
	private String gpsLatitude;


	/**
	 * 最新Banner更新时间
	 */
	private String lastestUpdateBannerTime;

	/**
	 * 最新特惠品牌更新时间
	 */
	private String lastestUpdateBrandSaleTime;

	/**
	 * 最新推荐品牌更新时间
	 */
	private String lastestUpdateRecommendTime;

	/**
	 * 最新活动更新时间
	 */
	private String lastestUpdateActivityTime;

	/**
	 * 最新规划图更新时间
	 */
	private String lastestUpdatePlanningTime;
	
	 /**
     * 最新的全品牌更新时间
     */
    public String lastestUpdateAllBrandTime;
    
    /**
     * 最新的有折扣的品牌更新时间
     */
    public String lastestUpdateDiscountBrandTime;

	/**
	 * 是否已选择
	 */
	private Boolean checked = Boolean.FALSE;

	public String getAddress() {
		return address;
	}

    /**
     * checked starts as Boolean.FALSE, but after setChecked(null) this returns null, and unboxing
     * that into a boolean throws NullPointerException.
     */
    public Boolean getChecked() {
		return checked;
	}

	public String getCity() {
		return city;
	}

	/**
	 * companyNo refers to a company only by value; no lookup happens here.
	 */
	public String getCompanyNo() {
		return companyNo;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getDescription() {
		return description;
	}

	public String getElevation() {
		return elevation;
	}

	/**
	 * Opening hours are two separate strings; nothing here checks that the end comes after the
	 * start or handles hours that cross midnight.
	 */
	public String getEndShopHours() {
		return endShopHours;
	}

	/**
	 * gpsLatitude/gpsLongitude and latitude/longitude are two independent coordinate pairs;
	 * setting one pair leaves the other unchanged.
	 */
	public String getGpsLatitude() {
		return gpsLatitude;
	}

	public String getGpsLongitude() {
		return gpsLongitude;
	}

	/**
	 * Long id is null until set.
	 */
	public Long getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLastestUpdateActivityTime() {
		return lastestUpdateActivityTime;
	}

	/**
	 * Unlike the other update times, lastestUpdateAllBrandTime and lastestUpdateDiscountBrandTime
	 * are public fields, so code can read or write them directly without these accessors.
	 */
	public String getLastestUpdateAllBrandTime() {
		return lastestUpdateAllBrandTime;
	}

	/**
	 * The update times are text; comparing two of them as strings only orders correctly when both
	 * share a fixed-width format.
	 */
	public String getLastestUpdateBannerTime() {
		return lastestUpdateBannerTime;
	}

	public String getLastestUpdateBrandSaleTime() {
		return lastestUpdateBrandSaleTime;
	}

	public String getLastestUpdateDiscountBrandTime() {
		return lastestUpdateDiscountBrandTime;
	}

	public String getLastestUpdatePlanningTime() {
		return lastestUpdatePlanningTime;
	}

	public String getLastestUpdateRecommendTime() {
		return lastestUpdateRecommendTime;
	}

	public String getLatitude() {
		return latitude;
	}

	/**
	 * score and likeCount are text; "9" and "10" compare as text with "10" first, so numeric use
	 * needs parsing.
	 */
	public String getLikeCount() {
		return likeCount;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}

	public String getScore() {
		return score;
	}

	public String getSpell() {
		return spell;
	}

	public String getStartShopHours() {
		return startShopHours;
	}

	public String getWebsite() {
		return website;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Accepts null, which replaces the FALSE default.
	 */
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * elevation is text like the coordinates; no unit is recorded here.
	 */
	public void setElevation(String elevation) {
		this.elevation = elevation;
	}

	public void setEndShopHours(String endShopHours) {
		this.endShopHours = endShopHours;
	}

	public void setGpsLatitude(String gpsLatitude) {
		this.gpsLatitude = gpsLatitude;
	}

	public void setGpsLongitude(String gpsLongitude) {
		this.gpsLongitude = gpsLongitude;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLastestUpdateActivityTime(String lastestUpdateActivityTime) {
		this.lastestUpdateActivityTime = lastestUpdateActivityTime;
	}

	public void setLastestUpdateAllBrandTime(String lastestUpdateAllBrandTime) {
		this.lastestUpdateAllBrandTime = lastestUpdateAllBrandTime;
	}

	public void setLastestUpdateBannerTime(String lastestUpdateBannerTime) {
		this.lastestUpdateBannerTime = lastestUpdateBannerTime;
	}

	public void setLastestUpdateBrandSaleTime(String lastestUpdateBrandSaleTime) {
		this.lastestUpdateBrandSaleTime = lastestUpdateBrandSaleTime;
	}

	public void setLastestUpdateDiscountBrandTime(
			String lastestUpdateDiscountBrandTime) {
		this.lastestUpdateDiscountBrandTime = lastestUpdateDiscountBrandTime;
	}

	public void setLastestUpdatePlanningTime(String lastestUpdatePlanningTime) {
		this.lastestUpdatePlanningTime = lastestUpdatePlanningTime;
	}

	public void setLastestUpdateRecommendTime(String lastestUpdateRecommendTime) {
		this.lastestUpdateRecommendTime = lastestUpdateRecommendTime;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * logoPath and imageUrl are separate image references and are set independently.
	 */
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public void setStartShopHours(String startShopHours) {
		this.startShopHours = startShopHours;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

}
