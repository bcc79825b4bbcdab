/*
 * Carries software upgrade details (download address, update time, version number, change notes
 * and a force flag) as a Serializable bean of strings.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

/**
 * 软件升级信息JavaBean
 * 
 */
public class Version implements Serializable {

	String android_update_url;//升级地址
	String app_updated_at;//升级时间
	String app_version;//APP版本号
	String contents;//升级内容
	/**
	 * A string, not a boolean, so whatever text is set is kept; no value here is interpreted as
	 * true or false.
	 */
	String is_force;//是否是强制更新
	public String getAndroid_update_url() {
		return android_update_url;
	}
	public String getApp_updated_at() {
		return app_updated_at;
	}
	public String getApp_version() {
		return app_version;
	}
	public String getContents() {
		return contents;
	}
	public String getIs_force() {
		return is_force;
	}
	public void setAndroid_update_url(String android_update_url) {
		this.android_update_url = android_update_url;
	}
	public void setApp_updated_at(String app_updated_at) {
		this.app_updated_at = app_updated_at;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}
}
