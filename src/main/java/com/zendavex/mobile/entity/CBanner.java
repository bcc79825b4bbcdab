/*
 * Holds one banner record as private fields with plain getters and setters. All values except the
 * Long id are text, including the Y/N login flag, the business type code and the ordering number,
 * so nothing here enforces the documented values.
 */
package com.zendavex.mobile.entity;

public class CBanner {

	/** 
	 * 活动id主键
	 */
	private Long id;

	/**
	 * 是否必须登录。N表示不是必须登录（包括登录和不登录都可以进入），Y表示必须登录才能进入
	 */
	private String mustLogin;

	/**
	 *  适用的业务类型。0表示不需要根据业务类型，1表示商城，2表示品牌
	 */
	private String businessType;

	/**
	 *  适用的业务ID。
	 */
	private String businessObjectId;

	/** 
	 * 显示的开始时间
	 */
	private String showStartDate;

	/** 
	 * 显示的结束时间
	 */
	private String showEndDate;

	/**
	 * 顺序号。主要用于接口返回的时候，根据序号从小到大排序返回。
	 */
	private String number;

	/**
	 * 编号
	 */
	private String no;
	
	/**
	 * banner描述
	 */
	private String description;	
	
	/**
	 * banner链接
	 */
	private String uri;	
	
	/**
	 * 图片下载地址
	 */
	private String imageUrl;	
	
	/**
	 * 类型标志
	 */
	private String typeFlag;	

	public String getBusinessObjectId() {
		return businessObjectId;
	}
	public String getBusinessType() {
		return businessType;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * id is a Long, so it stays null until setId is called.
	 */
	public Long getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	/**
	 * Returns the raw flag; any value other than the documented Y and N passes through unchanged.
	 */
	public String getMustLogin() {
		return mustLogin;
	}
	public String getNo() {
		return no;
	}
	/**
	 * number is text, so a plain string comparison puts "10" before "2"; ordering by it needs a
	 * numeric parse.
	 */
	public String getNumber() {
		return number;
	}
	public String getShowEndDate() {
		return showEndDate;
	}
	public String getShowStartDate() {
		return showStartDate;
	}
	public String getTypeFlag() {
		return typeFlag;
	}
	/**
	 * uri is stored as given; no parsing into a URI happens here.
	 */
	public String getUri() {
		return uri;
	}
	public void setBusinessObjectId(String businessObjectId) {
		this.businessObjectId = businessObjectId;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setMustLogin(String mustLogin) {
		this.mustLogin = mustLogin;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setShowEndDate(String showEndDate) {
		this.showEndDate = showEndDate;
	}
	public void setShowStartDate(String showStartDate) {
		this.showStartDate = showStartDate;
	}
	public void setTypeFlag(String typeFlag) {
		this.typeFlag = typeFlag;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}

}
