/*
 * Wraps a list of card rights in one Serializable holder; the list reference is stored and
 * returned as is and is null until set.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

public class UserRightsRoot implements Serializable{
	List<UserRights> user_card_rights;

	public List<UserRights> getUser_card_rights() {
		return user_card_rights;
	}

	public void setUser_card_rights(List<UserRights> user_card_rights) {
		this.user_card_rights = user_card_rights;
	}
	
}
