/*
 * Bundles a host string, a miaosha_url string, one FlashSaleEntity and a qg_chang_ci string, each
 * with a plain getter and setter.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.service.response.entity.FlashSaleEntity;

public class MallFlashSaleResponse {

	private String host;
	private String miaosha_url;
	/**
	 * The only field that is not a String, and it holds a single FlashSaleEntity rather than a
	 * list.
	 */
	private FlashSaleEntity now_qianggou;
	private String qg_chang_ci;

	public String getHost() {
		return host;
	}

	public String getMiaosha_url() {
		return miaosha_url;
	}

	public FlashSaleEntity getNow_qianggou() {
		return now_qianggou;
	}

	public String getQg_chang_ci() {
		return qg_chang_ci;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setMiaosha_url(String miaosha_url) {
		this.miaosha_url = miaosha_url;
	}

	public void setNow_qianggou(FlashSaleEntity now_qianggou) {
		this.now_qianggou = now_qianggou;
	}

	public void setQg_chang_ci(String qg_chang_ci) {
		this.qg_chang_ci = qg_chang_ci;
	}

}
