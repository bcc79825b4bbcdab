/*
 * Holds the user's queue records as a list of detail entries plus a credit value kept as a string;
 * both are null until set.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

/**
 * 我的排队
 * 
 */
public class DelicacyMyQueue {

	/**
	 * 积分
	 */
	private String credit;
	/**
	 * 排队详情
	 */
	private List<DelicacyMyQueueDetail> queues;

	public String getCredit() {
		return credit;
	}

	public List<DelicacyMyQueueDetail> getQueues() {
		return queues;
	}

	public void setCredit(String value) {
		this.credit = value;
	}

	public void setQueues(List<DelicacyMyQueueDetail> value) {
		this.queues = value;
	}
}
