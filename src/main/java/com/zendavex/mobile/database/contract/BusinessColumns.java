/*
 * Lists the column names for business-format records, the COLUMNS projection with _ID first, and a
 * fixed position for each entry. Code that queries with COLUMNS can read the cursor by these
 * indexes instead of looking columns up by name.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 业态实体属性集
 */
public class BusinessColumns implements BaseColumns {
    public static final String NO = "no";
    public static final String BUSINESS_OBJECT_ID = "businessObjectId";
    public static final String BUSINESS_OBJECT_NAME = "businessObjectName";
    public static final String BUSINESS_TYPE = "businessType";
    public static final String NAME = "name";
    public static final String IMAGE_URL = "imageUrl";
    public static final String DESCRIPTION = "description";
    public static final String SMALL_IMAGE_URL = "smallImageUrl";
    public static final String ORDER_NUMBER = "orderNumber";
    public static final String SHOW_START_DATE = "showStartDate";
    public static final String SHOW_END_DATE = "showEndDate";
    public static final String SHARE_AMOUNT = "shareAmount";
    public static final String FAVORITE_AMOUNT = "favoriteAmount";
    public static final String FAVORITE_SELECTED = "favoriteSelected";


    /**
     * Each index equals its name's position in COLUMNS, e.g. NAME_INDEX 5 is COLUMNS[5], name;
     * adding or moving a column means shifting every later index to stay in step.
     */
    public static final int ID_INDEX = 0;
    public static final int NO_INDEX = 1;
    public static final int BUSINESS_OBJECT_ID_INDEX = 2;
    public static final int BUSINESS_OBJECT_NAME_INDEX = 3;
    public static final int BUSINESS_TYPE_INDEX = 4;
    public static final int NAME_INDEX = 5;
    public static final int IMAGE_URL_INDEX = 6;
    public static final int DESCRIPTION_INDEX = 7;
    public static final int SMALL_IMAGE_URL_INDEX = 8;
    public static final int ORDER_NUMBER_INDEX = 9;
    public static final int SHOW_START_DATE_INDEX = 10;
    public static final int SHOW_END_DATE_INDEX = 11;
    public static final int SHARE_AMOUNT_INDEX = 12;
    public static final int FAVORITE_AMOUNT_INDEX = 13;
    public static final int FAVORITE_SELECTED_INDEX = 14;



    /**
     * Holds 15 names, so valid indexes run 0 to 14; a cursor from any other projection may place
     * columns elsewhere.
     */
    public static final String[] COLUMNS = {
            _ID,
            NO,
            BUSINESS_OBJECT_ID,
            BUSINESS_OBJECT_NAME,
            BUSINESS_TYPE,
            NAME,
            IMAGE_URL,
            DESCRIPTION,
            SMALL_IMAGE_URL,
            ORDER_NUMBER,
            SHOW_START_DATE,
            SHOW_END_DATE,
            SHARE_AMOUNT,
            FAVORITE_AMOUNT,
            FAVORITE_SELECTED
    };
}
