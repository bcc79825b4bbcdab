/*
 * Describes a VIP card registration reply: a return code and message plus a data block holding an
 * activity, a card info map and a level list. It exposes getters only, so nothing in this class
 * fills the fields.
 */
package com.zendavex.mobile.service.response;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterVipCardResponse {

	protected String return_code;
	protected String return_msg;
	private RigisterVipCardData data;
	public String getReturn_code() {
		return return_code;
	}
	public String getReturn_msg() {
		return return_msg;
	}
	public RigisterVipCardData getData() {
		return data;
	}
	/**
	 * Inner classes here are not static, so creating one with new needs an enclosing
	 * RegisterVipCardResponse instance.
	 */
	public class RigisterVipCardData{
		CardActivity activity;
		/**
		 * Maps a string key to each CardInfo; a missing key makes get return null.
		 */
		HashMap<String, CardInfo> card_info;
		/**
		 * Each Level pairs a card_type with a total_sum, both kept as strings.
		 */
		ArrayList<Level> level;
		public CardActivity getActivity() {
			return activity;
		}
		public HashMap<String, CardInfo> getCard_info() {
			return card_info;
		}
		public ArrayList<Level> getLevel() {
			return level;
		}
	}
	public class CardActivity{
		private String card_type;

		public String getCard_type() {
			return card_type;
		}
	}
	
	public class CardInfo{
		private String card_sample_image;
		private String image;
		private String name;
		public String getCard_sample_image() {
			return card_sample_image;
		}
		public String getImage() {
			return image;
		}
		public String getName() {
			return name;
		}
	}
	
	public class Level{
		private String card_type;
		private String total_sum;
		public String getCard_type() {
			return card_type;
		}
		public String getTotal_sum() {
			return total_sum;
		}
	}
	
	
}
