/*
 * Holds fixed build constants for a release build: the application id, version code and name, a
 * debug flag, and base URLs for the api, site, WeChat API, mall service and BI endpoints.
 */
package com.zendavex.mobile;

public final class AppConfig2 {

	public static final String applicationId = "com.zendavex.mobile";
	public static final String buildType = "release";
	public static final int versionCode = 2026042101;
	public static final String versionName = "8.189";
	public static final boolean debug = false;
	public static final String apiUrl = "https://api.mall.example:8888/api/";
	public static final String siteUrl = "http://go.mall.example";
	public static final String wechatApiUrl = "https://www.hotels.example/index.php/wechatapi/v1/";
	public static final String mallServiceUrl = "https://app.mall.example:3635/mserver/m/shop";
	public static final String biUrl = "https://app.mall.example:3635/mserver/m/bi";

}
