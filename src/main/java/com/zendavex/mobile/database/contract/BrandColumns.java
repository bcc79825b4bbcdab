/*
 * Column names for the brand table, with the row ID taken from BaseColumns._ID. COLUMNS lists
 * every name in declaration order, ready to use as a query projection. The strings must match the
 * table's column names exactly, and the private constructor keeps the class from being
 * instantiated.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 品牌表 t_brand 的字段
 */
public class BrandColumns implements BaseColumns {

    private BrandColumns() {
    }

    public static final String ID_COLUMN = _ID;
    public static final String NO = "no";
    public static final String BRAND_NAME = "brandName";
    public static final String BRAND_CODE = "brandCode";
    public static final String BRAND_DESCRIPTION = "brandDescription";
    public static final String BRAND_IMAGE_URL = "brandImageUrl";
    public static final String BRAND_SPELL = "brandSpell";
    public static final String OWN_CODE = "ownCode";
    public static final String IS_CONCERN = "isConcern";

    public static final String[] COLUMNS = {
            ID_COLUMN,
            NO,
            BRAND_NAME,
            BRAND_CODE,
            BRAND_DESCRIPTION,
            BRAND_IMAGE_URL,
            BRAND_SPELL,
            OWN_CODE,
            IS_CONCERN
    };
}
