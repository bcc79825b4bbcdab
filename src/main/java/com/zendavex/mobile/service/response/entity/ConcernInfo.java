/*
 * Holds one follow record as four string values, each null until its setter runs, with no
 * validation or conversion of its own. Because it implements ApiStatus, it can be used wherever
 * that type is expected.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

/**
 * 关注信息
 * 
 */
public class ConcernInfo implements ApiStatus {

	/**
	 * 业务信息标识
	 */
	private String businessObjectId;

	/**
	 * 业务信息类型
	 */
	private String businessType;

	/**
	 * 关注信息主键ID
	 */
	private String id;

	/**
	 * 记录状态
	 */
	private String recordStatus;

	public String getBusinessObjectId() {
		return businessObjectId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getId() {
		return id;
	}

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setBusinessObjectId(String businessObjectId) {
		this.businessObjectId = businessObjectId;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

}
