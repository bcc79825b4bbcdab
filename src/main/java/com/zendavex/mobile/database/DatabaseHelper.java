package com.zendavex.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.database.AppDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens zendavex.db and owns its whole schema. Any version change drops every table and recreates
 * it from the CREATE statements below. Only the rows of t_member are carried across.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Tag for the Log.d calls in the constructor and onCreate; the upgrade and downgrade paths log
     * through LogUtils with this instead.
     */
    public static final String LOG_TAG = "DatabaseHelper";

    /**
     * Passed to the SQLiteOpenHelper constructor, which resolves it as a file in the app's private
     * databases directory.
     */
    public static final String DATABASE_NAME = "zendavex.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a fresh file gets
     * onCreate, a lower stored version gets onUpgrade, a higher one gets onDowngrade, and both
     * receive the stored number as oldVersion and 19 as newVersion. Edits to the CREATE strings
     * reach existing installs only when this number changes.
     */
    public static final int DATABASE_VERSION = 19;

    /**
     * Kept because onCreate needs it to open assets and to build the DataLoader; onCreate runs
     * later, on the first database open, not in the constructor.
     */
    protected final Context appContext;

    // Tables
    public static final String CATELOG_TABLE = "t_catelog";
    /**
     * The only table whose rows are renamed aside and copied back during a version change, so its
     * CREATE string decides which stored columns can be kept.
     */
    public static final String MEMBER_TABLE = "t_member";
    public static final String SETTING_TABLE = "t_setting";
    public static final String MALL_TABLE = "t_mall";
    public static final String SCORE_ITEM_TABLE = "t_score_item";
    public static final String CARD_TABLE = "t_card";
    public static final String ECARD_TABLE = "t_ecard";
    public static final String SHOP_TABLE = "t_shop";
    public static final String SHOP_DETAIL_TABLE = "t_shop_detail";
    public static final String BUSINESS_GROUP_TABLE = "t_business_group";
    /**
     * BANNER_TABLE, ACTIVITY_TABLE, CONCERN_ACTIVITY_TABLE, RECOMMEND_TABLE and
     * FAVORITE_RECOMMEND_TABLE have no CREATE string here; onUpgrade and onDowngrade drop them if
     * present, but onCreate does not make them.
     */
    public static final String BANNER_TABLE = "t_banner";
    public static final String BRAND_TABLE = "t_brand";
    public static final String ACTIVITY_TABLE = "t_activity";
    public static final String CONCERN_ACTIVITY_TABLE = "t_concern_activity";
    public static final String RECOMMEND_TABLE = "t_recommend";
    public static final String FAVORITE_RECOMMEND_TABLE = "t_favorite_recommend";
    public static final String SHARE_TABLE = "t_share";
    public static final String SHARE_COMMENT_TABLE = "t_share_comment";
    public static final String TASK_TABLE = "t_task";
    public static final String MEMBER_ORDER_TABLE = "t_member_order";
    public static final String MEMBER_ORDER_INFO_TABLE = "t_member_order_info";
    public static final String MEMBER_ORDER_DETAIL_TABLE = "t_member_order_detail";
    public static final String PARK_TIME_TABLE = "t_park_time";
    public static final String PARK_TIME_INFO_TABLE = "t_park_time_info";
    public static final String ETICKET_TABLE = "t_eticket";
    public static final String ETICKET_INFO_TABLE = "t_eticket_info";
    public static final String ETICKET_DETAIL_TABLE = "t_eticket_detail";
    public static final String CARD_ETICKET_TABLE = "t_card_eticket";
    public static final String MEMBER_SHARE_TABLE = "t_member_share";
    /**
     * Like the banner and activity names above, this one is only dropped and never created by
     * onCreate.
     */
    public static final String MEMBER_MENU_TABLE = "t_member_menu";
    public static final String BRAND_V2_TABLE = "t_brand_v2";
    public static final String INPUT_HISTORY_TABLE = "t_input_history";
    public static final String MENU_TABLE = "t_menu";
    public static final String ACTIVITY_BANNER_TABLE = "t_activity_banner";
    public static final String TOKEN_TABLE = "t_token";
    public static final String BRAND_V3_TABLE = "t_brand_v3";
    public static final String BRAND_FLOOR_V3_TABLE = "t_brand_floor_v3";
    public static final String USER_TABLE = "t_user";
    public static final String BRAND_FLOOR_TABLE = "t_brand_floor";
    public static final String BRAND_CATEGORY_TABLE = "t_brand_category";

    // SQL Statements Create Tables
    private static final String CATELOG_CREATE_SQL = "CREATE TABLE " + CATELOG_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,name text,ckey text,orderNumber integer);";
    /**
     * During onUpgrade the copy names each column of the stored t_member on both sides of INSERT
     * ... SELECT, so a stored column missing from this statement makes the copy fail. Columns
     * present here but absent from the stored table get their defaults, for example isDefault
     * becomes 1.
     */
    private static final String MEMBER_CREATE_SQL = "CREATE TABLE " + MEMBER_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,"
            + "userName text,"
            + "email text,"
            + "profileImageUrl text,"
            + "nickName text,"
            + "mobile text,"
            + "fullName text,"
            + "loginName text,"
            + "oldMobileAfter4 text,"
            + "isDefault integer default 1,"
            + "token text,"
            + "loginTime text,"
            + "loginStatus text,"
            + "cardType text,"
            + "level text,"
            + "memberPoints text,"
            + "upgradeNeedPoints text,"
            + "totalScore text,"
            + "address text,"
            + "qq text,"
            + "sex text,"
            + "memberType text,"
            + "password text,"
            + "totalYearIntegral text"
            + ");";
    /**
     * The YES default is spliced in from the enum's toString without quotes, so that text goes
     * into the SQL as written. onCreate sets pushEnable explicitly, while positionEnable on the
     * seeded row takes this default.
     */
    private static final String SETTING_CREATE_SQL = "CREATE TABLE " + SETTING_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "auth text,"
            + "pushEnable text default " + AppDatabase.ToggleState.YES.toString() + " ,"
            + "positionEnable text default " + AppDatabase.ToggleState.YES.toString() + " ,"
            + "lastestUpdateGlobalTime text,"
            + "lastestUpdateScoreItemsTime text,"
            + "lastestUpdateMemberCardsTime text,"
            + "lastestUpdateShopListTime text,"
            + "lastestUpdateBusinessGroupTime text,"
            + "lastestUpdateBannerTime text,"
            + "lastestUpdateMallActivitysTime text,"
            + "lastestUpdateMemberConcernActivitysTime text,"
            + "lastestUpdateMemberFavoriteRecommendsTime text,"
            + "lastestUpdateMemberSNSShareTime text,"
            + "lastestUpdateTasksTime text,"
            + "lastestUpdateMemberSNSShareCommentsTime text"
            + " );";
    /**
     * Coordinates, hours and scores are all text columns, so SQL ordering or comparison on them is
     * by string unless the query casts them; isConcern and orderNumber are the integer columns.
     */
    private static final String MALL_CREATE_SQL = "CREATE TABLE " + MALL_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,name text,website text,logoPath text,imageUrl text,address text,contactNumber text,longitude text,latitude text,elevation text,gpsLongitude text,gpsLatitude text,description text,startShopHours text,endShopHours text,"
            + "spell text,"
            + "score text,"
            + "likeCount text,"
            + "companyNo text,"
            + "isConcern integer default 0 ,"
            + "city text,"
            + "orderNumber integer,"
            + "lastestUpdateBannerTime text,lastestUpdateActivityTime text,lastestUpdateBrandSaleTime text,lastestUpdatePlanningTime text,lastestUpdateRecommendTime text,lastestUpdateAllBrandTime text,lastestUpdateDiscountBrandTime text"
            + " );";
    /**
     * Exchange score is stored as text like the other numeric-looking values in these tables.
     */
    private static final String SCORE_ITEM_CREATE_SQL = "CREATE TABLE " + SCORE_ITEM_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,name text,exchangeNo text,exchangeScore text,imageUrl text,description text,smallImageUrl text"
            + " );";
    /**
     * Numeric card values such as score, lastScore and remainingParkTime are text columns.
     */
    private static final String CARD_CREATE_SQL = "CREATE TABLE " + CARD_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,memberId text,cardId text,cardNo text,cardName text,createTime text,activateTime text,disableTime text,score text,lastScore text,cardStatus text,"
            + "remainingParkTime text"
            + " );";
    private static final String ECARD_CREATE_SQL = "CREATE TABLE " + ECARD_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,memberId text,cardNo text,cardType text,cardTypeImg text,cardInfo text,integral text,"
            + "yearIntegral text,parkingTimeSum text,ticketSum text,extTicket text"
            + " );";
    private static final String SHOP_CREATE_SQL = "CREATE TABLE " + SHOP_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,memberId text,mallId text,mallName text,cardNo text,totalSum text,exchangeNo text,timeAt text,score text,scoreSum text,"
            + "exchangeSummary text"
            + " );";
    private static final String SHOP_DETAIL_CREATE_SQL = "CREATE TABLE " + SHOP_DETAIL_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,seqNo text,itemName text,exchangeNo text,amount text,retailPrice text,mallId text,mallName text,acceptSum text,"
            + "shopListId text"
            + " );";
    private static final String BUSINESS_GROUP_CREATE_SQL = "CREATE TABLE " + BUSINESS_GROUP_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,"
            + "name text,"
            + "code text,"
            + "description text,"
            + "logoPath text,"
            + "website text,"
            + "contactNumber text,"
            + "scoreRuleDescription text"
            + " );";
    /**
     * isConcern here has text affinity, so its default 0 is stored as the string '0', unlike the
     * integer isConcern in t_mall.
     */
    private static final String BRAND_CREATE_SQL = "CREATE TABLE " + BRAND_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,"
            + "brandName text,"
            + "brandCode text,"
            + "brandDescription text,"
            + "brandImageUrl text,"
            + "brandSpell text,"
            + "ownCode text,"
            + "isConcern text default 0"
            + " );";
    private static final String SHARE_CREATE_SQL = "CREATE TABLE " + SHARE_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,what text,linkUrl text,description text,memberId text,timeAt text,memberPoints text,"
            + "shareSuccess text,memberTotalPoints text"
            + ");";
    private static final String SHARE_COMMENT_CREATE_SQL = "CREATE TABLE " + SHARE_COMMENT_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,"
            + "shareId text,"
            + "description text,"
            + "personId text,"
            + "personName text,"
            + "snsSource text,"
            + "timeAt text,"
            + "memberPoints text,"
            + "commenterProfileImageUrl text" + ");";
    /**
     * mallIds and mallNames are single text columns, so any list they hold is packed into one
     * string.
     */
    private static final String TASK_CREATE_SQL = "CREATE TABLE " + TASK_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "no text,memberId text,username text,nickname text,taskId text,taskName text,score text,point text,startDate text,"
            + "endDate text,completed text,completedAt text,mallIds text,mallNames text,description text,imageUrl text"
            + ");";
    /**
     * The three order tables declare no foreign keys, so deleting or replacing rows in one leaves
     * rows in the others as they are.
     */
    private static final String MEMBER_ORDER_CREATE_SQL = "CREATE TABLE " + MEMBER_ORDER_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "cardNo text,score text,lastScore text,updateTime text"
            + ");";
    private static final String MEMBER_ORDER_INFO_CREATE_SQL = "CREATE TABLE " + MEMBER_ORDER_INFO_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "orderId text,mallId text,mallName text,totalSum text,exchangeNo text,timeAt text,flag text,"
            + "scoreSum text"
            + ");";
    private static final String MEMBER_ORDER_DETAIL_CREATE_SQL = "CREATE TABLE " + MEMBER_ORDER_DETAIL_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "itemName text,amount text,retailPrice text,acceptSum text,exchangeNo text"
            + ");";
    /**
     * Park-time data is split into this table and t_park_time_info, which holds parkTimeId as text
     * with no declared link back.
     */
    private static final String PARK_TIME_CREATE_SQL = "CREATE TABLE " + PARK_TIME_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "cardNo text,companyName text"
            + ");";
    private static final String PARK_TIME_INFO_CREATE_SQL = "CREATE TABLE " + PARK_TIME_INFO_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "parkTimeId text,hour text,experTime text"
            + ");";
    private static final String ETICKET_CREATE_SQL = "CREATE TABLE " + ETICKET_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "cardNo text,accountName text,accountMoney text,accountIcon text"
            + ");";
    /**
     * Same layout style as t_eticket: an autoincrement _id plus text columns keyed by cardNo, with
     * no unique constraint on cardNo.
     */
    private static final String ETICKET_INFO_CREATE_SQL =
            "CREATE TABLE " + ETICKET_INFO_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "cardNo text,ticketName text,ticketNum text,ticketIcon text" + ");";
    private static final String ETICKET_DETAIL_CREATE_SQL =
            "CREATE TABLE " + ETICKET_DETAIL_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "cardNo text,ticketType text,ticketNo text,ticketSum text,"
                    + "ticketStaus text,ticketBeginTime text,ticketEndTime text,ticketRange text" + ");";
    private static final String CARD_ETICKET_CREATE_SQL =
            "CREATE TABLE " + CARD_ETICKET_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "card_id text,card_eticket_no text,card_eticket_integral text" + ");";
    /**
     * The text id column is separate from the autoincrement _id; nothing in the schema makes id
     * unique.
     */
    private static final String MEMBER_SHARE_CREATE_SQL =
            "CREATE TABLE " + MEMBER_SHARE_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement,"
                    + "id text,"
                    + "memberId text,"
                    + "name text,"
                    + "businessObjectId text,"
                    + "smallImageUrl text,"
                    + "type text,"
                    + "startDate text,"
                    + "endDate text,"
                    + "shareAmount text,"
                    + "createAt text" + ");";
    /**
     * The column names are used as written, so queries must spell them exactly as they appear
     * here.
     */
    private static final String BRAND_V2_CREATE_SQL =
            "CREATE TABLE " + BRAND_V2_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "no text,mallId text,brandName text,typeId text,flloorId text,brandImageUrl "
                    + "text,brandSpell "
                    + "text," + "address text,content text" + ");";
    private static final String BRAND_FLOOR_CREATE_SQL =
            "CREATE TABLE " + BRAND_FLOOR_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "mallId text,code text,name text,typeList text" + ");";
    private static final String BRAND_CATEGORY_CREATE_SQL =
            "CREATE TABLE " + BRAND_CATEGORY_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "mallId text,code text,name text,image text" + ");";
    /**
     * count has text affinity, so its default 0 is stored as the string '0' and arithmetic on it
     * relies on SQLite's numeric conversion.
     */
    private static final String INPUT_HISTORY_CREATE_SQL =
            "CREATE TABLE " + INPUT_HISTORY_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement,"
                    + "memberId text,"
                    + "history text,"
                    + "count text default 0,"
                    + "create_time text,"
                    + "update_time text"
                    + ");";
    /**
     * weight is the only integer column here, so ordering by it is numeric.
     */
    private static final String MENU_CREATE_SQL =
            "CREATE TABLE " + MENU_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement,"
                    + "title text,"
                    + "icon_before text,"
                    + "icon_after text,"
                    + "link_type text,"
                    + "link_url text,"
                    + "menu_group text,"
                    + "description text,"
                    + "need_login text,"
                    + "show_type text,"
                    + "company_no text,"
                    + "mobile text,"
                    + "weight integer" + ");";
    /**
     * id, activity_type, weight, usable, menubar_color and updated_at are integers while
     * created_at is text, so the two timestamps compare differently.
     */
    private static final String ACTIVITY_BANNER_CREATE_SQL =
            "CREATE TABLE " + ACTIVITY_BANNER_TABLE + " ("
                    + BaseColumns._ID + " integer primary key autoincrement," + "id integer," + "company_no text," + "activity_type integer," + "title text," + "thumbnail text,"
                    + "link_url text,"
                    + "content text,"
                    + "begin_at text," + "end_at text," + "weight integer," + "usable integer," + "menubar_color integer," + "created_at text," + "updated_at integer" + ");";
    /**
     * memberId is part of the table as onCreate makes it; onUpgrade also tries to add it with
     * ALTER TABLE.
     */
    private static final String TOKEN_CREATE_SQL =
            "CREATE TABLE " + TOKEN_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement,"
                    + "token_type text,"
                    + "expires_in text,"
                    + "access_token text,"
                    + "refresh_token text,"
                    + "mobile text,"
                    + "memberId text );";
    private static final String BRAND_FLOOR_V3_CREATE_SQL =
            "CREATE TABLE " + BRAND_FLOOR_V3_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "company_no text,floor_id text,floor_name text);";
    private static final String BRAND_V3_CREATE_SQL =
            "CREATE TABLE " + BRAND_V3_TABLE + " (" + BaseColumns._ID + " integer primary key autoincrement," + "company_no text," + "floor_id text," + "floor_name text,"
                    + "category_no text," + "category_name text," + "first_alphabet text," + "brand_no text," + "brand_name text," + "logo text," + "telephone text,"
                    + "business_time text," + "image text," + "type_id text," + "type_name text," + "description text," + "begin_at text," + "end_at text" + ");";
    /**
     * Holds user profile fields as text, separate from t_member, with memberId as a plain text
     * column.
     */
    private static final String USER_CREATE_SQL = "CREATE TABLE " + USER_TABLE + " ("
            + BaseColumns._ID + " integer primary key autoincrement,"
            + "name text,"
            + "mobile text,"
            + "nickname text,"
            + "avatar text,"
            + "birthday text,"
            + "gender text,"
            + "company_no text,"
            + "company_name text," + "memberId text"
            + " );";


    /**
     * A null cursor factory selects the default Cursor; the constructor opens no database, so none
     * of the create or upgrade callbacks run here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
        Log.d(LOG_TAG, "DatabaseHelper-------");
    }

    private String getColumnNames(SQLiteDatabase db, String tableName) {
        String[] columnNames;
        StringBuilder builder = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null); //$NON-NLS-1$ //$NON-NLS-2$
            if (cursor != null) {
                int nameIndex = cursor.getColumnIndex("name"); //$NON-NLS-1$
                if (-1 == nameIndex) return null;
                builder = new StringBuilder();
                int i = 0;
                // The array is sized from the row count, and i advances once with every
                // moveToNext, so each row writes one slot within bounds.
                columnNames = new String[cursor.getCount()];
                for (cursor.moveToFirst(); !cursor.isAfterLast(); i++, cursor.moveToNext()) {
                    columnNames[i] = cursor.getString(nameIndex);
                    // A comma goes before every name except the first, so the result has no
                    // leading or trailing comma.
                    if (i != 0) builder.append(",");
                    builder.append(columnNames[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether the loop finished or an exception was
            // caught.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return builder.toString();
    }

    /**
     * SQLiteOpenHelper calls this inside its open transaction when the file has no version;
     * onUpgrade and onDowngrade also call it directly after their drops, so all three paths build
     * the same schema. No table references another, so the CREATE order carries no dependency.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(LOG_TAG, "onCreate-------");

        db.execSQL(MEMBER_CREATE_SQL);
        db.execSQL(SETTING_CREATE_SQL);
        db.execSQL(CATELOG_CREATE_SQL);
        db.execSQL(MALL_CREATE_SQL);
        db.execSQL(SCORE_ITEM_CREATE_SQL);
        db.execSQL(CARD_CREATE_SQL);
        db.execSQL(SHOP_CREATE_SQL);
        db.execSQL(SHOP_DETAIL_CREATE_SQL);
        db.execSQL(BUSINESS_GROUP_CREATE_SQL);
        db.execSQL(BRAND_CREATE_SQL);
        db.execSQL(SHARE_CREATE_SQL);
        db.execSQL(SHARE_COMMENT_CREATE_SQL);
        db.execSQL(TASK_CREATE_SQL);
        db.execSQL(ECARD_CREATE_SQL);
        db.execSQL(MEMBER_ORDER_INFO_CREATE_SQL);
        db.execSQL(MEMBER_ORDER_CREATE_SQL);
        db.execSQL(MEMBER_ORDER_DETAIL_CREATE_SQL);
        db.execSQL(PARK_TIME_CREATE_SQL);
        db.execSQL(PARK_TIME_INFO_CREATE_SQL);
        db.execSQL(ETICKET_CREATE_SQL);
        db.execSQL(ETICKET_INFO_CREATE_SQL);
        db.execSQL(ETICKET_DETAIL_CREATE_SQL);
        db.execSQL(CARD_ETICKET_CREATE_SQL);
        db.execSQL(MEMBER_SHARE_CREATE_SQL);
        db.execSQL(BRAND_V2_CREATE_SQL);
        db.execSQL(BRAND_FLOOR_CREATE_SQL);
        db.execSQL(BRAND_CATEGORY_CREATE_SQL);
        db.execSQL(INPUT_HISTORY_CREATE_SQL);
        db.execSQL(MENU_CREATE_SQL);
        db.execSQL(ACTIVITY_BANNER_CREATE_SQL);
        db.execSQL(TOKEN_CREATE_SQL);
        db.execSQL(BRAND_FLOOR_V3_CREATE_SQL);
        db.execSQL(BRAND_V3_CREATE_SQL);
        db.execSQL(USER_CREATE_SQL);

        //Default save data
        ContentValues setting = new ContentValues();
        // This single row is the settings row the app starts with; pushEnable is stored explicitly
        // and the other columns take their defaults or stay null.
        setting.put("pushEnable", AppDatabase.ToggleState.YES.toString());
        db.insert(SETTING_TABLE, null, setting);

        // The asset is read fully into memory, then handed as bytes to DataLoader. An IOException,
        // such as a missing asset, is caught and printed, so the tables and settings row remain
        // and only the import is skipped.
        InputStream input = null;
        try {
            input = appContext.getResources().getAssets().open("goodee.xml");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, and may fill fewer than 1024 bytes, so only len
            // bytes are written each pass.
            while ((len = input.read(buf, 0, 1024)) != -1) {
                baos.write(buf, 0, len);
            }
            byte[] data = baos.toByteArray();
            baos.flush();
            baos.close();
            input.close();
            // The loader gets the db handle passed into onCreate; calling getWritableDatabase from
            // inside this callback would re-enter the helper, which SQLiteOpenHelper rejects as
            // recursive.
            DataLoader loader = new DataLoader(appContext, DataLoader.LoaderType.INSERT);
            // A false result only ends onCreate early; when onCreate was called from onUpgrade or
            // onDowngrade, the caller still goes on to copy member rows.
            if (!loader.importXml(db, data)) return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The base SQLiteOpenHelper throws on a downgrade; this override opens the file by rebuilding
     * the schema at version 19 while keeping member rows.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.info(this, "onDowngrade: from " + oldVersion + " to " + newVersion);

        // Gives "_temp_t_member", which must not clash with any table onCreate makes.
        String tempMemberTable = "_temp_" + MEMBER_TABLE;
        // The rename must come before the drops so member rows outlive them; it needs t_member to
        // exist, and an exception here leaves the helper's transaction uncommitted so the stored
        // version is not changed.
        db.execSQL("ALTER TABLE " + MEMBER_TABLE + " RENAME TO " + tempMemberTable);

        //delete old tables
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_TABLE);
        // IF EXISTS lets each drop pass when the stored schema never had that table.
        db.execSQL("DROP TABLE IF EXISTS " + SETTING_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CATELOG_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MALL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SCORE_ITEM_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CARD_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHOP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BUSINESS_GROUP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BANNER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ACTIVITY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CONCERN_ACTIVITY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + RECOMMEND_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_RECOMMEND_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHARE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHARE_COMMENT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHOP_DETAIL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TASK_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ECARD_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_ORDER_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_ORDER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_ORDER_DETAIL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PARK_TIME_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PARK_TIME_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ETICKET_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ETICKET_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ETICKET_DETAIL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CARD_ETICKET_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_SHARE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_MENU_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_V2_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_FLOOR_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_CATEGORY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + INPUT_HISTORY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MENU_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ACTIVITY_BANNER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TOKEN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_FLOOR_V3_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_V3_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);

        //create new tables
        onCreate(db);

        String sqlInsert;
        String columnNames;
        //copy data to new table
        columnNames = getColumnNames(db, MEMBER_TABLE);
        // The column list is read from the freshly created t_member, so the SELECT needs each of
        // those columns in the temp table; a column the stored table lacks makes this INSERT fail.
        sqlInsert = "INSERT INTO " + MEMBER_TABLE + " (" + columnNames + ")  SELECT " + columnNames + " FROM " + tempMemberTable;
        // _id is in the column list, so copied rows keep their ids, and with AUTOINCREMENT SQLite
        // raises the table's sequence so later inserts number above them.
        db.execSQL(sqlInsert);

        //delete temp table
        db.execSQL("DROP TABLE IF EXISTS " + tempMemberTable);
    }

    /**
     * Handles any stored version below 19, and keeps member rows in the same way as onDowngrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs both version numbers through LogUtils with this as the source.
        LogUtils.info(this, "onUpgrade: from " + oldVersion + " to " + newVersion);

        String tempMemberTable = "_temp_" + MEMBER_TABLE;
        // Must run before the drops below, as in onDowngrade, so t_member's rows survive under the
        // temp name.
        db.execSQL("ALTER TABLE " + MEMBER_TABLE + " RENAME TO " + tempMemberTable);

        //delete old tables
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_TABLE);
        // IF EXISTS tolerates tables an older stored schema never had.
        db.execSQL("DROP TABLE IF EXISTS " + SETTING_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CATELOG_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MALL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SCORE_ITEM_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CARD_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHOP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BUSINESS_GROUP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BANNER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ACTIVITY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CONCERN_ACTIVITY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + RECOMMEND_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_RECOMMEND_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHARE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHARE_COMMENT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SHOP_DETAIL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TASK_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ECARD_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_ORDER_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_ORDER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_ORDER_DETAIL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PARK_TIME_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PARK_TIME_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ETICKET_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ETICKET_INFO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ETICKET_DETAIL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CARD_ETICKET_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_SHARE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MEMBER_MENU_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_V2_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_FLOOR_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_CATEGORY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + INPUT_HISTORY_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + MENU_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ACTIVITY_BANNER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TOKEN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_FLOOR_V3_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + BRAND_V3_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);

        //create new tables
        onCreate(db);

        String sqlInsert;
        String columnNames;
        //copy data to new table
        if (oldVersion < 5) {
            // Here the column list comes from the temp table, so each stored column must exist in
            // the new t_member. Stored columns _id, no and userName give INSERT INTO t_member
            // (_id,no,userName) SELECT _id,no,userName FROM _temp_t_member, and new columns such
            // as isDefault take their defaults.
            columnNames = getColumnNames(db, tempMemberTable);
            sqlInsert = "INSERT INTO " + MEMBER_TABLE + " (" + columnNames + ")  SELECT " + columnNames + " FROM " + tempMemberTable;

        } else if (oldVersion < 7) {
            columnNames = getColumnNames(db, tempMemberTable);
            sqlInsert = "INSERT INTO " + MEMBER_TABLE + " (" + columnNames + ")  SELECT " + columnNames + " FROM " + tempMemberTable;

        } else {
            columnNames = getColumnNames(db, tempMemberTable);
            sqlInsert = "INSERT INTO " + MEMBER_TABLE + " (" + columnNames + ") " + " SELECT " + columnNames + " FROM " + tempMemberTable;

        }

        // For stored versions below 19 an ALTER on t_token is tried; any exception is logged and
        // swallowed, so the member copy below still runs.
        if (oldVersion < 19) {
            try {
                db.execSQL("ALTER TABLE " + TOKEN_TABLE + " ADD COLUMN memberId text;");

            } catch (Exception e) {
                LogUtils.error(this, "add member_id column failed: " + e.toString());
            }
        }
        // The INSERT text was built before the ALTER attempt but runs only now, after onCreate has
        // recreated t_member.
        db.execSQL(sqlInsert);

        //delete temp table
        db.execSQL("DROP TABLE IF EXISTS " + tempMemberTable);
    }
}
