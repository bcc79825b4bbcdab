/*
 * Keeps the first-use time and a city name as strings in SharedPrefs, and derives a free-trial
 * check from the stored first-use time.
 */
package com.zendavex.mobile.service;

import android.content.Context;
import android.util.Log;

import com.zendavex.mobile.comm.tools.DateUtils2;
import com.zendavex.mobile.database.SharedPrefs;

public class UsagePrefs {

	private static final String logTag = "c";
	
	protected Context context;
	protected SharedPrefs prefs;
	
	public UsagePrefs(Context context){
		this.context = context;
		this.prefs = new SharedPrefs(context);
	}
	
	public boolean isFirstUsed(){
		Log.d(logTag, "isFirstUsed");
		// Only the presence of the key matters; any stored value counts as already used.
		String firstUserTime = prefs.getString("firstUserTime", null);
		if(null == firstUserTime){
			return true;
		}else{
			return false;
		}
	}
	
	public String getFirstUserTime() {
		return prefs.getString("firstUserTime", null);
	}

	public void setFirstUserTime(String time){
		prefs.putString("firstUserTime", time);
	}
	
	public String getCity() {
		return prefs.getString("city", null);
	}
	
	public void setCity(String city){
		prefs.putString("city", city);
	}

	public boolean isWithinFreeTrial() {
		Log.d(logTag, "checkUseAppTime");
		String firstUseTime = prefs.getString("firstUserTime", null);
		long days = 0;
		if (firstUseTime == null) {
			return true;
		} else {
			// days is the negated result of daysUntil. A missing first-use time counts as within
			// the trial. The trial holds while days is 5 or less, so 5 gives true and 6 gives
			// false.
			days = -DateUtils2.daysUntil(firstUseTime);
		}
		Log.d(logTag, "========checkUseAppTime.days:" + days);
		if (days > 5) {
			return false;
		} else {
			return true;
		}
	}
}
