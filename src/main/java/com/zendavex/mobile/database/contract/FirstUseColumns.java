/*
 * Holds two column names for first-use records, with no projection or index constants.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

public class FirstUseColumns implements BaseColumns {

    public static final String FIRST_USER_TIME = "firstUserTime";
    public static final String CITY = "city";
}
