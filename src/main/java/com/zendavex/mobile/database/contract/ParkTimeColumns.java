/*
 * Names the parking-duration columns, the four-entry COLUMNS projection and indexes into it; the
 * class holds constants only.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 停车时长实体属性集
 */
public class ParkTimeColumns implements BaseColumns {

    private ParkTimeColumns() {
    }

    /**
     * 数据表主键_id
     */
    public static final String ID_COLUMN = _ID;
    /**
     * 停车缴费时长ID
     */
    public static final String PARK_TIME_ID = "parkTimeId";
    /**
     * 停车时长
     */
    public static final String HOUR = "hour";
    /**
     * 体验时间
     */
    public static final String EXPER_TIME = "experTime";

    //注意：下面的序号作为常量 只能用于查询，更新必须使用字段
    public static final int ID_INDEX = 0;
    public static final int PARK_TIME_ID_INDEX = 1;
    public static final int HOUR_INDEX = 2;
    public static final int EXPER_TIME_INDEX = 3;
    /**
     * HOUR_INDEX 2 reads COLUMNS[2], hour, from a cursor queried with this exact projection.
     */
    public static final String[] COLUMNS = {
            ID_COLUMN,
            PARK_TIME_ID,
            HOUR,
            EXPER_TIME
    };
}
