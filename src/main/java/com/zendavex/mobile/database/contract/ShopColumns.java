/*
 * Defines the column names for business-district records, the COLUMNS projection with _ID first,
 * and a fixed index for each entry. Besides descriptive and location fields, several columns hold
 * latest-update times for banners, recommendations, activities, brand sales, planning and brand
 * lists. Cursors queried with COLUMNS can be read by index, and the index values follow the
 * array's order, not the order in which the names are declared.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 商圈信息实体类属性集,共30个属性
 */
public class ShopColumns implements BaseColumns {
    public static final String NO = "no";
    public static final String NAME = "name";
    public static final String WEBSITE = "website";
    public static final String LOGO_PATH = "logoPath";
    public static final String IMAGE_URL = "imageUrl";
    public static final String ADDRESS = "address";
    public static final String CONTACT_NUMBER = "contactNumber";
    /**
     * Two coordinate pairs are kept separately, longitude and latitude plus gpsLongitude and
     * gpsLatitude, each with its own index.
     */
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String ELEVATION = "elevation";
    public static final String GPS_LONGITUDE = "gpsLongitude";
    public static final String GPS_LATITUDE = "gpsLatitude";
    public static final String DESCRIPTION = "description";
    public static final String START_SHOP_HOURS = "startShopHours";
    public static final String END_SHOP_HOURS = "endShopHours";
    public static final String SPELL = "spell";
    public static final String SCORE = "score";
    public static final String LIKE_COUNT = "likeCount";
    public static final String COMPANY_NO = "companyNo";
    public static final String IS_CONCERN = "isConcern";
    public static final String CITY = "city";
    /**
     * Same string value as the lastestUpdateBannerTime column that DataLoader writes in t_setting,
     * so SQL must use these values rather than the constant names.
     */
    public static final String LATEST_UPDATE_BANNER_TIME = "lastestUpdateBannerTime";
    public static final String LATEST_UPDATE_RECOMMEND_TIME = "lastestUpdateRecommendTime";
    public static final String LATEST_UPDATE_ACTIVITY_TIME = "lastestUpdateActivityTime";
    public static final String LATEST_UPDATE_BRAND_SALE_TIME = "lastestUpdateBrandSaleTime";

    /**
     * 商圈排序号
     */
    public static final String ORDER_NUMBER = "orderNumber";
    /**
     * 品牌和优惠信息的最近更新时间
     */
    public static final String LATEST_UPDATE_PLANNING_TIME = "lastestUpdatePlanningTime";
    public static final String LATEST_UPDATE_ALL_BRAND_TIME = "lastestUpdateAllBrandTime";
    public static final String LATEST_UPDATE_DISCOUNT_BRAND_TIME = "lastestUpdateDiscountBrandTime";


    /**
     * Indexes follow COLUMNS, where ORDER_NUMBER sits at 24 between the recommend and activity
     * times though declared after the brand-sale time; so LATEST_UPDATE_ACTIVITY_TIME_INDEX 25
     * reads COLUMNS[25], not the ninth-from-last declared name.
     */
    public static final int ID_INDEX = 0;
    public static final int NO_INDEX = 1;
    public static final int NAME_INDEX = 2;
    public static final int WEBSITE_INDEX = 3;
    public static final int LOGO_PATH_INDEX = 4;
    public static final int IMAGE_URL_INDEX = 5;
    public static final int ADDRESS_INDEX = 6;
    public static final int CONTACT_NUMBER_INDEX = 7;
    public static final int LONGITUDE_INDEX = 8;
    public static final int LATITUDE_INDEX = 9;
    public static final int ELEVATION_INDEX = 10;
    public static final int GPS_LONGITUDE_INDEX = 11;
    public static final int GPS_LATITUDE_INDEX = 12;
    public static final int DESCRIPTION_INDEX = 13;
    public static final int START_SHOP_HOURS_INDEX = 14;
    public static final int END_SHOP_HOURS_INDEX = 15;
    public static final int SPELL_INDEX = 16;
    public static final int SCORE_INDEX = 17;
    public static final int LIKE_COUNT_INDEX = 18;
    public static final int COMPANY_NO_INDEX = 19;
    public static final int IS_CONCERN_INDEX = 20;
    public static final int CITY_INDEX = 21;
    public static final int LATEST_UPDATE_BANNER_TIME_INDEX = 22;
    public static final int LATEST_UPDATE_RECOMMEND_TIME_INDEX = 23;
    public static final int ORDER_NUMBER_INDEX = 24;
    public static final int LATEST_UPDATE_ACTIVITY_TIME_INDEX = 25;
    public static final int LATEST_UPDATE_BRAND_SALE_TIME_INDEX = 26;
    public static final int LATEST_UPDATE_PLANNING_TIME_INDEX = 27;
    public static final int LATEST_UPDATE_ALL_BRAND_TIME_INDEX = 28;
    public static final int LATEST_UPDATE_DISCOUNT_BRAND_TIME_INDEX = 29;


    /**
     * Holds 30 names, so the highest valid index is 29; a new column must be added here and given
     * the next index to keep both in step. The trailing comma adds no entry.
     */
    public static final String[] COLUMNS = {
            _ID,
            NO,
            NAME,
            WEBSITE,
            LOGO_PATH,
            IMAGE_URL,
            ADDRESS,
            CONTACT_NUMBER,
            LONGITUDE,
            LATITUDE,
            ELEVATION,
            GPS_LONGITUDE,
            GPS_LATITUDE,
            DESCRIPTION,
            START_SHOP_HOURS,
            END_SHOP_HOURS,
            SPELL,
            SCORE,
            LIKE_COUNT,
            COMPANY_NO,
            IS_CONCERN,
            CITY,
            LATEST_UPDATE_BANNER_TIME,
            LATEST_UPDATE_RECOMMEND_TIME,
            ORDER_NUMBER,
            LATEST_UPDATE_ACTIVITY_TIME,
            LATEST_UPDATE_BRAND_SALE_TIME,
            LATEST_UPDATE_PLANNING_TIME,
            LATEST_UPDATE_ALL_BRAND_TIME,
            LATEST_UPDATE_DISCOUNT_BRAND_TIME,
    };

}
