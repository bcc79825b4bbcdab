/*
 * Extends MessageCenterBaseResponse with a list of MallEntity records under data, read and
 * replaced through a plain getter and setter.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.MallEntity;

import java.util.List;

public class MallConcernListResponse extends MessageCenterBaseResponse{
	List<MallEntity> data;

	public List<MallEntity> getData() {
		return data;
	}

	public void setData(List<MallEntity> data) {
		this.data = data;
	}

}
