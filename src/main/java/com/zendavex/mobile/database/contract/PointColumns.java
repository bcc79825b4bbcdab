/*
 * Column names for member points records, which keep current and previous score with an update
 * time, plus COLUMNS and the indexes into it; not instantiable.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 会员积分实体属性集
 */
public class PointColumns implements BaseColumns {

    private PointColumns() {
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
     * 积分
     */
    public static final String SCORE = "score";
    /**
     * 上一次积分
     */
    public static final String LAST_SCORE = "lastScore";
    /**
     * 更新时间
     */
    public static final String UPDATE_TIME = "updateTime";

    //注意：下面的序号作为常量 只能用于查询，更新必须使用字段
    public static final int ID_INDEX = 0;
    public static final int CARD_NO_INDEX = 1;
    public static final int SCORE_INDEX = 2;
    public static final int LAST_SCORE_INDEX = 3;
    public static final int UPDATE_TIME_INDEX = 4;

    /**
     * LAST_SCORE_INDEX 3 matches COLUMNS[3], lastScore; the indexes hold only while this order is
     * kept.
     */
    public static final String[] COLUMNS = {
            ID_COLUMN,
            CARD_NO,
            SCORE,
            LAST_SCORE,
            UPDATE_TIME
    };
}
