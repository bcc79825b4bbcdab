/*
 * Names the columns of coupon records held per card number, the five-entry COLUMNS projection and
 * indexes into it; the class has only constants.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 点券实体属性集
 */
public class TicketColumns implements BaseColumns {

    private TicketColumns() {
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
     * 点券名称
     */
    public static final String TICKET_NAME = "ticketName";
    /**
     * 点券数量
     */
    public static final String TICKET_NUM = "ticketNum";
    /**
     * 点券图标
     */
    public static final String TICKET_ICON = "ticketIcon";

    //注意：下面的序号作为常量 只能用于查询，更新必须使用字段
    public static final int ID_INDEX = 0;
    public static final int CARD_NO_INDEX = 1;
    public static final int TICKET_NAME_INDEX = 2;
    public static final int TICKET_NUM_INDEX = 3;
    public static final int TICKET_ICON_INDEX = 4;

    /**
     * TICKET_NUM_INDEX 3 reads COLUMNS[3], ticketNum, only from cursors queried with this exact
     * array.
     */
    public static final String[] COLUMNS = {
            ID_COLUMN,
            CARD_NO,
            TICKET_NAME,
            TICKET_NUM,
            TICKET_ICON
    };
}
