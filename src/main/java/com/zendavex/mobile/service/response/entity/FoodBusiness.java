/*
 * Holds one food business listing: ids, name, branch, links, photo URLs, categories, average
 * price, and the ints has_coupon and has_deal. Unlike most entities here it implements neither
 * ApiStatus nor Serializable, and the accessors repeat its underscore field names.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

public class FoodBusiness {
	private String business_url;
	private String s_photo_url;
	/**
	 * Is an int rather than a boolean, and an unset value reads as 0; has_deal works the same way.
	 */
	private int has_coupon;
	private String photo_url;
	private int has_deal;
	private String branch_name;
	private List<String> categories;
	private String business_id;
	private String name;
	/**
	 * Keeps the average price as a string, not a number, so callers must parse it before any
	 * arithmetic.
	 */
	private String avg_price;

	public String getAvg_price() {
		return avg_price;
	}

	public String getBranch_name() {
		return branch_name;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public String getBusiness_url() {
		return business_url;
	}

	public List<String> getCategories() {
		return categories;
	}

	public int getHas_coupon() {
		return has_coupon;
	}

	public int getHas_deal() {
		return has_deal;
	}

	public String getName() {
		return name;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public String getS_photo_url() {
		return s_photo_url;
	}

	public void setAvg_price(String value) {
		avg_price = value;
	}

	public void setBranch_name(String value) {
		branch_name = value;
	}

	public void setBusiness_id(String value) {
		business_id = value;
	}

	public void setBusiness_url(String value) {
		business_url = value;
	}

	public void setCategories(List<String> value) {
		categories = value;
	}

	public void setHas_coupon(int value) {
		has_coupon = value;
	}

	public void setHas_deal(int value) {
		has_deal = value;
	}

	public void setName(String value) {
		name = value;
	}

	public void setPhoto_url(String value) {
		photo_url = value;
	}

	public void setS_photo_url(String value) {
		s_photo_url = value;
	}
}
