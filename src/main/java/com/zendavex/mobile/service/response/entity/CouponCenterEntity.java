/*
 * Carries one coupon-center listing as plain values: dates, names and the percentage stay strings,
 * while counts, flags and the id are numbers. It implements Serializable without a
 * serialVersionUID, so the JVM derives one from the class shape. Adding, removing or retyping a
 * field therefore makes instances serialized before the change unreadable.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class CouponCenterEntity implements Serializable {
	/**
	 * Fields have package access, so other classes in this package can read and write them without
	 * going through the accessors.
	 */
	String days;
	int top_flag;
	String show_begin_at;
	int user_coupon_category_id;
	String cons_company_names;
	/**
	 * The only long field, so an id such as 3000000000, which is past Integer.MAX_VALUE, still
	 * fits; the other numeric fields are int.
	 */
	long id;
	String level_limit;
	int limit_type;
	/**
	 * The receive and show windows are four separate strings, with no parsing or ordering checks
	 * here.
	 */
	String receive_end_at;
	String title;
	String receive_begin_at;
	int received_flag;
	String company_name;
	String thumbnail;
	String company_no;
	/**
	 * left_amount and total_amount are stored independently; nothing here keeps left_amount at or
	 * below total_amount or derives left_percent from them.
	 */
	int left_amount;
	int total_amount;
	String validity_period;
	int status;
	String show_end_at;
	String description;
	/**
	 * Kept as text, so callers that need a number must parse it themselves.
	 */
	String left_percent;

	public String getCompany_name() {
		return company_name;
	}

	public String getCompany_no() {
		return company_no;
	}

	public String getCons_company_names() {
		return cons_company_names;
	}

	public String getDays() {
		return days;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns 0L when no id was set.
	 */
	public long getId() {
		return id;
	}

	public int getLeft_amount() {
		return left_amount;
	}

	public String getLeft_percent() {
		return left_percent;
	}

	public String getLevel_limit() {
		return level_limit;
	}

	public int getLimit_type() {
		return limit_type;
	}

	public String getReceive_begin_at() {
		return receive_begin_at;
	}

	public String getReceive_end_at() {
		return receive_end_at;
	}

	/**
	 * Returns 0 when the value was never set, the same as an explicit 0, because int fields
	 * default to 0.
	 */
	public int getReceived_flag() {
		return received_flag;
	}

	public String getShow_begin_at() {
		return show_begin_at;
	}

	public String getShow_end_at() {
		return show_end_at;
	}

	public int getStatus() {
		return status;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public int getTop_flag() {
		return top_flag;
	}

	public int getTotal_amount() {
		return total_amount;
	}

	public int getUser_coupon_category_id() {
		return user_coupon_category_id;
	}

	public String getValidity_period() {
		return validity_period;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public void setCompany_no(String company_no) {
		this.company_no = company_no;
	}

	public void setCons_company_names(String cons_company_names) {
		this.cons_company_names = cons_company_names;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLeft_amount(int left_amount) {
		this.left_amount = left_amount;
	}

	public void setLeft_percent(String left_percent) {
		this.left_percent = left_percent;
	}

	public void setLevel_limit(String level_limit) {
		this.level_limit = level_limit;
	}

	public void setLimit_type(int limit_type) {
		this.limit_type = limit_type;
	}

	public void setReceive_begin_at(String receive_begin_at) {
		this.receive_begin_at = receive_begin_at;
	}

	public void setReceive_end_at(String receive_end_at) {
		this.receive_end_at = receive_end_at;
	}

	public void setReceived_flag(int received_flag) {
		this.received_flag = received_flag;
	}

	public void setShow_begin_at(String show_begin_at) {
		this.show_begin_at = show_begin_at;
	}

	public void setShow_end_at(String show_end_at) {
		this.show_end_at = show_end_at;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTop_flag(int top_flag) {
		this.top_flag = top_flag;
	}

	public void setTotal_amount(int total_amount) {
		this.total_amount = total_amount;
	}

	public void setUser_coupon_category_id(int user_coupon_category_id) {
		this.user_coupon_category_id = user_coupon_category_id;
	}

	public void setValidity_period(String validity_period) {
		this.validity_period = validity_period;
	}
}
