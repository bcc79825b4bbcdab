/*
 * Bundles the pieces of a user's card overview (a card dictionary, several card lists and the
 * customer info) into one Serializable object, each held and returned by reference with no copying
 * or null checks.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class UserCardRoot implements Serializable{
	/**
	 * Declared as LinkedHashMap, so iteration follows insertion order and a setter caller must
	 * supply that exact type rather than any Map.
	 */
	LinkedHashMap<String, CardDict> card_dicts;//处理后的字典
	List<UserCard> card_lists;//会员卡信息
	List<ExpireCard> expire_card_lists;//过期的卡综合信息
	List<GegoCard> gego_lists;//商圈会员卡信息
	int has_other_mobile;//是否存在绑卡产生的手机号
	String huangguan;//皇冠首页详情地址
	UserInfo user_info;//客户信息
	public LinkedHashMap<String, CardDict> getCard_dicts() {
		return card_dicts;
	}
	/**
	 * Returns the stored list itself, so changes made through it alter this object's state; it is
	 * null until set.
	 */
	public List<UserCard> getCard_lists() {
		return card_lists;
	}
	public List<ExpireCard> getExpire_card_lists() {
		return expire_card_lists;
	}
	public List<GegoCard> getGego_lists() {
		return gego_lists;
	}
	public int getHas_other_mobile() {
		return has_other_mobile;
	}
	public String getHuangguan() {
		return huangguan;
	}
	public UserInfo getUser_info() {
		return user_info;
	}
	public void setCard_dicts(LinkedHashMap<String, CardDict> card_dicts) {
		this.card_dicts = card_dicts;
	}
	public void setCard_lists(List<UserCard> card_lists) {
		this.card_lists = card_lists;
	}
	public void setExpire_card_lists(List<ExpireCard> expire_card_lists) {
		this.expire_card_lists = expire_card_lists;
	}
	public void setGego_lists(List<GegoCard> gego_lists) {
		this.gego_lists = gego_lists;
	}
	public void setHas_other_mobile(int has_other_mobile) {
		this.has_other_mobile = has_other_mobile;
	}
	public void setHuangguan(String huangguan) {
		this.huangguan = huangguan;
	}
	public void setUser_info(UserInfo user_info) {
		this.user_info = user_info;
	}
	
}
