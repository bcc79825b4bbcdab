/*
 * Stores city groups as received, but exposes them as one flat list of MallGroup built on each
 * read.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.CityGroup;
import com.zendavex.mobile.service.response.entity.MallGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MallListResponse {

	private List<CityGroup> data;
	private String return_code;
	private String return_msg;

	/**
	 * Builds a new LinkedList on every call, appending each CityGroup's companies in order: groups
	 * holding 2 and 3 malls give 5. A null data, or a null company list, throws
	 * NullPointerException.
	 */
	public List<MallGroup> getData() {
		List<MallGroup> mallGroups = new LinkedList<MallGroup>();
		Iterator<CityGroup> iterator = data.iterator();
		while (iterator.hasNext()) {
			CityGroup next = iterator.next();
			mallGroups.addAll(next.getCity_companys());
		}
		return mallGroups;
	}

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}

	public void setData(List<CityGroup> data) {
		this.data = data;
	}

	public void setReturn_code(String return_code) {
		this.return_code = return_code;
	}

	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}

}
