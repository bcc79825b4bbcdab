/*
 * Serializable data holder for an id, a slogan, a url and a list of GoodsBean entries, with one
 * plain getter and setter per field. setGoods keeps the caller's list itself, so later changes to
 * that list show through getGoods.
 */
package com.zendavex.mobile.ui.bean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class Market2HomeBean implements Serializable, Cloneable {
	
	private String id;
	
	private String slogan;
	
	private String url;
	
	private List<GoodsBean> goods;

	public List<GoodsBean> getGoods() {
		return goods;
	}

	public String getId() {
		return id;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getUrl() {
		return url;
	}

	public void setGoods(List<GoodsBean> goods) {
		this.goods = goods;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
