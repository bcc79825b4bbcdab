/*
 * Carries one product entry as a serializable bean with snake_case fields. All of them are
 * Strings, including id, price and show_price, and the accessors only read or write a field.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

/**
 * 推荐商品实体类
 *
 */
public class ProfileRecommend implements Serializable {
	
	private String goods_name;
	/**
	 * id is a String here, and this class does not implement Identifiable, whose id is a Long.
	 */
	private String id;
	private String img_url;
	private String price;
	private String s_img;
	private String show_price;
	private String url;
	
	public String getGoods_name() {
		return goods_name;
	}
	public String getId() {
		return id;
	}
	public String getImg_url() {
		return img_url;
	}
	public String getPrice() {
		return price;
	}
	public String getS_img() {
		return s_img;
	}
	public String getShow_price() {
		return show_price;
	}
	public String getUrl() {
		return url;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setS_img(String s_img) {
		this.s_img = s_img;
	}
	public void setShow_price(String show_price) {
		this.show_price = show_price;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
