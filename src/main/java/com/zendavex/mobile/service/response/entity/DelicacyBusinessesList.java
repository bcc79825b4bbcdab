/*
 * Holds one page of restaurant shops together with an int city and an int nextPage; shops is null
 * until set, and nothing here checks nextPage.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

public class DelicacyBusinessesList {
	private int city;
	private int nextPage;
	private List<DelicacyBusiness> shops;

	public int getCity() {
		return city;
	}

	public int getNextPage() {
		return nextPage;
	}

	public List<DelicacyBusiness> getShops() {
		return shops;
	}

	public void setCity(int value) {
		this.city = value;
	}

	public void setNextPage(int value) {
		this.nextPage = value;
	}

	public void setShops(List<DelicacyBusiness> value) {
		this.shops = value;
	}
}
