/*
 * Holds the column names for company records keyed by card number, the three-entry COLUMNS
 * projection and its matching indexes; it cannot be instantiated.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 企业信息实体属性集
 */
public class CompanyColumns implements BaseColumns {

    private CompanyColumns() {
    }

    /**
     * 数据表主键_id
     */
    public static final String ID_COLUMN = _ID;
    /**
     * 卡号
     */
    public static final String CARD_NO = "cardNo";
    /**
     * 企业名称
     */
    public static final String COMPANY_NAME = "companyName";


    //注意：下面的序号作为常量 只能用于查询，更新必须使用字段
    public static final int ID_INDEX = 0;
    public static final int CARD_NO_INDEX = 1;
    public static final int COMPANY_NAME_INDEX = 2;
    /**
     * COMPANY_NAME_INDEX 2 points at COLUMNS[2], companyName.
     */
    public static final String[] COLUMNS = {
            ID_COLUMN,
            CARD_NO,
            COMPANY_NAME
    };
}
