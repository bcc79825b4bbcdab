/*
 * Groups a list of MallGroup entries under an int group type; the list is null and the type is 0
 * until they are set.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

public class CityGroup {
	private List<MallGroup> city_companys;
	private int group_type;

	public List<MallGroup> getCity_companys() {
		return city_companys;
	}

	public int getGroup_type() {
		return group_type;
	}

	public void setCity_companys(List<MallGroup> city_companys) {
		this.city_companys = city_companys;
	}

	public void setGroup_type(int group_type) {
		this.group_type = group_type;
	}
}
