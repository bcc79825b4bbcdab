/*
 * A serializable bean holding a title, a start value and an array of image URL strings.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class Pictures implements Serializable {
	private static final long serialVersionUID = 1L;
	private String start;//开始时间
	private String title;//标题
	/**
	 * getUrl and setUrl pass the array reference itself, so a caller that changes its elements
	 * changes this object's state.
	 */
	private String[] url;//图片数组
	public String getStart() {
		return start;
	}
	public String getTitle() {
		return title;
	}
	public String[] getUrl() {
		return url;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String[] url) {
		this.url = url;
	}
}
