/*
 * String keys for storing homepage data: one preference key, and map keys for sorted module info
 * and for module store data, including its update info and hotel bean.
 */
package com.zendavex.mobile.cache;

public class HomepageCacheKeys {
    public static final String configPrefKey = "PREF_homepage_config";
    public static final String sortedModuleInfoKey = "MAP_homepage_sorted_module_info";
    public static final String moduleStoreInfoKey = "MAP_homepage_module_store_info";
    public static final String moduleStoreUpdateInfoKey = "MAP_homepage_module_store_update_info";
    public static final String moduleStoreHotelBeanKey = "MAP_homepage_module_store_hotel_bean";//hotel.


}
