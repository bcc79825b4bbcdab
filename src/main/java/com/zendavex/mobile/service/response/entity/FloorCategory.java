/*
 * Pairs a list of BrandFloor entries with a list of BrandCategory entries. Both start explicitly
 * null, so callers must check each one before use.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.util.List;

public class FloorCategory implements ApiStatus {
	private List<BrandFloor> floor = null;
	private List<BrandCategory> type = null;

	public List<BrandFloor> getFloor() {
		return floor;
	}

	public List<BrandCategory> getType() {
		return type;
	}

	public void setFloor(List<BrandFloor> value) {
		floor = value;
	}

	public void setType(List<BrandCategory> value) {
		type = value;
	}
}
