/*
 * Builds and takes apart URL query strings. It joins name/value pairs with '&', optionally putting
 * default version and versionName entries first. It also parses a query into a sorted map and
 * rebuilds a URL from such a map. Names and values are joined as given, without encoding.
 */
package com.zendavex.mobile.comm.tools;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;

public class UrlParamUtil {
	
	public static String buildSignedParams(List<NameValuePair> params) {
		if (null == params || 0 == params.size()) {
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		// Presence is checked case-insensitively; missing defaults go first, versionName before
		// version, e.g. [a=1] becomes "versionName=8.189&version=8.189&a=1".
		boolean hasVersion = false;
		boolean hasVersionName = false;
		for (NameValuePair nvp : params) {
			if (nvp.getName().equalsIgnoreCase("version")) {
				hasVersion = true;
			}
			if (nvp.getName().equalsIgnoreCase("versionName")) {
				hasVersionName = true;
			}
		}

		if (false == hasVersionName) {
			sb.append("versionName").append("=").append("8.189").append("&");
		}
		if (false == hasVersion) {
			sb.append("version").append("=").append("8.189").append("&");
		}

		for (NameValuePair nvp : params) {
			sb.append(nvp.getName()).append("=").append(nvp.getValue()).append("&");
		}
		
		// The logged text still ends in '&'; the returned string drops it, and a non-empty list
		// has always appended at least one.
		Analytics.log("httpExecute", "[param]: " + sb.toString());

		// 去掉最后一个&
		return sb.toString().substring(0, sb.toString().length() - 1);
	}
	public static String buildQueryString(List<NameValuePair> params){
		if (null == params || 0 == params.size()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (NameValuePair nvp : params) {
			sb.append(nvp.getName()).append("=").append(nvp.getValue()).append("&");
		}
		
		Analytics.log("httpExecute", "[param]: " + sb.toString());

		// 去掉最后一个&
		return sb.toString().substring(0, sb.toString().length() - 1);

	}

    /**
     *  分析url中的请求参数
     */
    public static TreeMap<String,String> parseUrlParams(String url){
        TreeMap<String,String> map = new TreeMap<String,String>();
        if(TextUtils.isEmpty(url)){
            return map;
        }
        String[] splitUrls = new String[0];
        splitUrls = url.split("\\?");
        if(splitUrls != null && 2<=splitUrls.length){
            String paramsString = splitUrls[1];
            String[] paramsStrings = paramsString.split("&");
            for(String param:paramsStrings){
                // The limit of 2 keeps any later '=' in the value, so "a=1=x" maps a to "1=x".
                // Pieces without '=' are skipped, and a repeated name keeps its last value.
                String[] parms = param.split("=", 2);
                if(parms.length == 2){
                    map.put(parms[0],parms[1]);
                }
            }

            // Defaults are added only when a query exists, and unlike buildSignedParams the key
            // match here is case-sensitive.
            if(!map.containsKey("version")){
                map.put("version", "8.189");
            }

            if(!map.containsKey("versionName")){
                map.put("versionName", "8.189");
            }
        }
        return map;
    }

    public static String stripQuery(String url){
        if(TextUtils.isEmpty(url))
            return "";
        // A URL starting with '?' returns an empty string, since split keeps the leading empty
        // piece.
        String[] splitUrls = url.split("\\?");
        return splitUrls[0];
    }

    public static String appendParams(String url,TreeMap<String,String> paramSet){
        StringBuffer buffer = new StringBuffer();
        // TreeMap iteration gives keys in ascending order; an empty map still yields the url
        // followed by '?'.
        Iterator it = paramSet.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next().toString();
            String value = paramSet.get(key);
            buffer.append(key);
            buffer.append("=");
            buffer.append(value);
            buffer.append("&");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return url + "?" + buffer.toString();
    }
}
