/*
 * Holds the result of a version check as a Serializable bean that also implements ApiStatus; all
 * values are strings stored and returned exactly as set.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class VersionInfo implements ApiStatus,Serializable{

	/**
	 * A fixed serialVersionUID keeps the serialized form's identity unchanged when fields are
	 * added or reordered, unlike the computed default.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The Y/N flags are strings, so a value other than Y or N, or null, is stored without
	 * complaint; callers compare the text themselves.
	 */
	private String appEnable;//:版本是否允许更新 Y 允许 N不允许
	private String content;
	private String downloadUrl;
	private String geGoCouponUrl;  //出格券领取链接
	private String haveUpgrade; //:是否需要更新 Y需要  N不需要
	private String id;
	/**
	 * Even the length is a string, so any numeric use needs parsing by the caller.
	 */
	private String length;
	private String mustUpgrade; // 强制更新? Y需要 N不需要
	private String version;
	
	public String getAppEnable() {
		return appEnable;
	}
	public String getContent() {
		return content;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getGeGoCouponUrl() {
		return geGoCouponUrl;
	}
	public String getHaveUpgrade() {
		return haveUpgrade;
	}
	public String getId() {
		return id;
	}
	public String getLength() {
		return length;
	}
	public String getMustUpgrade() {
		return mustUpgrade;
	}
	public String getVersion() {
		return version;
	}
	public void setAppEnable(String appEnable) {
		this.appEnable = appEnable;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public void setGeGoCouponUrl(String geGoCouponUrl) {
		this.geGoCouponUrl = geGoCouponUrl;
	}
	public void setHaveUpgrade(String haveUpgrade) {
		this.haveUpgrade = haveUpgrade;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public void setMustUpgrade(String mustUpgrade) {
		this.mustUpgrade = mustUpgrade;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
}
