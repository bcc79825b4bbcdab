/*
 * Holds one item with its time span, store number, content, thumbnail and link as a Serializable
 * bean of plain values stored as set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class UserWelfare implements Serializable{
	/**
	 * Start and end times are plain strings; nothing parses them or checks that the start comes
	 * before the end.
	 */
	String begin_at;
	String company_no;
	String content;
	String end_at;
	/**
	 * Defaults to 0 until set.
	 */
	int id;
	/**
	 * Link type and link URL are independent fields, so nothing keeps them consistent with each
	 * other.
	 */
	String link_type;
	String link_url;
	String thumbnail;
	String title;
	public String getBegin_at() {
		return begin_at;
	}
	public String getCompany_no() {
		return company_no;
	}
	public String getContent() {
		return content;
	}
	public String getEnd_at() {
		return end_at;
	}
	public int getId() {
		return id;
	}
	public String getLink_type() {
		return link_type;
	}
	public String getLink_url() {
		return link_url;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public String getTitle() {
		return title;
	}
	public void setBegin_at(String begin_at) {
		this.begin_at = begin_at;
	}
	public void setCompany_no(String company_no) {
		this.company_no = company_no;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setEnd_at(String end_at) {
		this.end_at = end_at;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setLink_type(String link_type) {
		this.link_type = link_type;
	}
	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
