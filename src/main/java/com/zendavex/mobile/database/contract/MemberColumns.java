/*
 * Defines the member table's column names, the 25-entry COLUMNS projection and an index for each
 * position, plus sex codes and member code strings. DataLoader matches member rows by NO, queries
 * with COLUMNS, and for many fields reads XML attributes named exactly like these constants, so
 * changing a constant's value changes both the column and the attribute it reads.
 */
package com.zendavex.mobile.database.contract;

import android.provider.BaseColumns;

/**
 * 会员信息属性集合
 */
public class MemberColumns implements BaseColumns {

    /**
     * External member id; DataLoader finds, deletes and updates rows by this column, not by _ID.
     */
    public static final String NO = "no";
    public static final String USER_NAME = "userName";
    public static final String EMAIL = "email";
    public static final String PROFILE_IMAGE_URL = "profileImageUrl";
    public static final String NICK_NAME = "nickName";
    public static final String MOBILE = "mobile";
    public static final String FULL_NAME = "fullName";
    public static final String LOGIN_NAME = "loginName";
    public static final String OLD_MOBILE_AFTER4 = "oldMobileAfter4";
    public static final String IS_DEFAULT = "isDefault";
    public static final String TOKEN = "token";
    public static final String LOGIN_TIME = "loginTime";
    public static final String LOGIN_STATUS = "loginStatus";
    public static final String CARD_TYPE = "cardType";
    public static final String LEVEL = "level";
    public static final String MEMBER_POINTS = "memberPoints";
    public static final String UPGRADE_NEED_POINTS = "upgradeNeedPoints";
    public static final String TOTAL_SCORE = "totalScore";
    public static final String ADDRESS = "address";
    public static final String SEX = "sex";
    public static final String QQ = "qq";
    public static final String MEMBER_TYPE = "memberType";
    public static final String PASSWORD = "password";
    public static final String TOTAL_YEAR_INTEGRAL = "totalYearIntegral";


    /**
     * Each index is its column's position in COLUMNS, from _ID at 0 to TOTAL_YEAR_INTEGRAL at 24;
     * e.g. TOKEN_INDEX 11 is COLUMNS[11], token. Inserting a name into the array shifts every
     * later index.
     */
    public static final int ID_INDEX = 0;
    public static final int NO_INDEX = 1;
    public static final int USER_NAME_INDEX = 2;
    public static final int EMAIL_INDEX = 3;
    public static final int PROFILE_IMAGE_URL_INDEX = 4;
    public static final int NICK_NAME_INDEX = 5;
    public static final int MOBILE_INDEX = 6;
    public static final int FULL_NAME_INDEX = 7;
    public static final int LOGIN_NAME_INDEX = 8;
    public static final int OLD_MOBILE_AFTER4_INDEX = 9;
    public static final int IS_DEFAULT_INDEX = 10;
    public static final int TOKEN_INDEX = 11;
    public static final int LOGIN_TIME_INDEX = 12;
    public static final int LOGIN_STATUS_INDEX = 13;
    public static final int CARD_TYPE_INDEX = 14;
    public static final int LEVEL_INDEX = 15;
    public static final int MEMBER_POINTS_INDEX = 16;
    public static final int UPGRADE_NEED_POINTS_INDEX = 17;
    public static final int TOTAL_SCORE_INDEX = 18;
    public static final int ADDRESS_INDEX = 19;
    public static final int SEX_INDEX = 20;
    public static final int QQ_INDEX = 21;
    public static final int MEMBER_TYPE_INDEX = 22;
    public static final int PASSWORD_INDEX = 23;
    public static final int TOTAL_YEAR_INTEGRAL_INDEX = 24;
    /**
     * Numeric sex codes that equal the ordinals of the Sex enum below, MALE 0 and FEMALE 1.
     */
    public static final int SEX_FEMALE = 1;
    public static final int SEX_MALE = 0;

    public static String MEMBER_CODE_1 = "01_MC01";
    public static String MEMBER_CODE_2 = "ok_MC02";
    public static String MEMBER_CODE_3 = "ok_MC03";

    /**
     * Includes every name constant above, so a query with it returns all 25 columns in index
     * order; the trailing comma adds no entry.
     */
    public static final String[] COLUMNS = {
            _ID,
            NO,
            USER_NAME,
            EMAIL,
            PROFILE_IMAGE_URL,
            NICK_NAME,
            MOBILE,
            FULL_NAME,
            LOGIN_NAME,
            OLD_MOBILE_AFTER4,
            IS_DEFAULT,
            TOKEN,
            LOGIN_TIME,
            LOGIN_STATUS,
            CARD_TYPE,
            LEVEL,
            MEMBER_POINTS,
            UPGRADE_NEED_POINTS,
            TOTAL_SCORE,
            ADDRESS,
            SEX,
            QQ,
            MEMBER_TYPE,
            PASSWORD,
            TOTAL_YEAR_INTEGRAL,
    };

    /**
     * Declared MALE then FEMALE so ordinal() matches SEX_MALE and SEX_FEMALE; reordering it breaks
     * that match.
     */
    public enum Sex {
        MALE, FEMALE
    }
}
