/*
 * Holds basic profile values for one community account as strings, and the class can be written
 * with Java serialization.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class CommunityAccount implements Serializable {
	/**
	 * A fixed value keeps serialized instances readable after compatible class changes; changing
	 * it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 4845249919489057461L;

	private String id;

	private String nike_name;

	private String sex;

	private String head_img;

	public String getHead_img() {
		return head_img;
	}

	public String getId() {
		return id;
	}

	public String getNike_name() {
		return nike_name;
	}

	public String getSex() {
		return sex;
	}

	public void setHead_img(String value) {
		this.head_img = value;
	}

	public void setId(String value) {
		this.id = value;
	}

	public void setNike_name(String value) {
		this.nike_name = value;
	}

	public void setSex(String value) {
		this.sex = value;
	}
}
