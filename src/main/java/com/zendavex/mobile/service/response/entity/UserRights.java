/*
 * Describes one card right as a Serializable bean whose values are stored and returned as set,
 * without validation.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class UserRights implements Serializable{
	/**
	 * A LinkedHashMap keeps the entries in the order they were put.
	 */
	LinkedHashMap<String, String> condition_ids;//适用门店编号
	String description;//描述
	/**
	 * The int fields read 0 until set, so an unset id or weight looks the same as an explicit 0.
	 */
	int id;
	String image;//图片
	String link_type;//链接类型
	String link_url;//链接地址
	String right_name;//权益名称
	/**
	 * Kept as an int rather than a boolean, so any integer can be stored; nothing here limits it
	 * to two values.
	 */
	int usable;//是否可用
	int weight;
	public LinkedHashMap<String, String> getCondition_ids() {
		return condition_ids;
	}
	public String getDescription() {
		return description;
	}
	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getLink_type() {
		return link_type;
	}
	public String getLink_url() {
		return link_url;
	}
	public String getRight_name() {
		return right_name;
	}
	public int getUsable() {
		return usable;
	}
	public int getWeight() {
		return weight;
	}
	public void setCondition_ids(LinkedHashMap<String, String> condition_ids) {
		this.condition_ids = condition_ids;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setLink_type(String link_type) {
		this.link_type = link_type;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public void setRight_name(String right_name) {
		this.right_name = right_name;
	}
	public void setUsable(int usable) {
		this.usable = usable;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
}
