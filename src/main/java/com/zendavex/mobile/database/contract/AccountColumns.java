/*
 * Names the columns of member account records, the five-entry COLUMNS projection and each name's
 * position in it; the private constructor leaves the class for its constants only.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 会员账户实体属性集
 */
public class AccountColumns implements BaseColumns {

    private AccountColumns() {
    }

    /**
     * 主键_id
     */
    public static final String ID_COLUMN = _ID;
    /**
     * 卡号
     */
    public static final String CARD_NO = "cardNo";
    /**
     * 账户名称
     */
    public static final String ACCOUNT_NAME = "accountName";
    /**
     * 账户金额
     */
    public static final String ACCOUNT_MONEY = "accountMoney";
    /**
     * 账户图标
     */
    public static final String ACCOUNT_ICON = "accountIcon";
    //注意：下面的序号作为常量 只能用于查询，更新必须使用字段
    public static final int ID_INDEX = 0;
    public static final int CARD_NO_INDEX = 1;
    public static final int ACCOUNT_NAME_INDEX = 2;
    public static final int ACCOUNT_MONEY_INDEX = 3;
    public static final int ACCOUNT_ICON_INDEX = 4;

    /**
     * Order here fixes the indexes: ACCOUNT_MONEY_INDEX 3 reads COLUMNS[3], accountMoney, but only
     * from a cursor queried with this array.
     */
    public static final String[] COLUMNS = {
            ID_COLUMN,
            CARD_NO,
            ACCOUNT_NAME,
            ACCOUNT_MONEY,
            ACCOUNT_ICON
    };
}
