/*
 * Parses an XML feed held in a byte array and writes its records into SQLite tables inside one
 * transaction. importXml walks the parser events and hands each start tag to dispatchElement,
 * which routes brand and member elements to their savers and the data element to the settings-time
 * writer. End tags drive optional progress callbacks. The loaderType given at construction decides
 * whether the savers insert directly or first look up the row by its no column and update it.
 */
package com.zendavex.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Xml;

import com.zendavex.mobile.comm.tools.Analytics;
import com.zendavex.mobile.database.AppDatabase;
import com.zendavex.mobile.database.contract.BrandColumns;
import com.zendavex.mobile.database.contract.MemberColumns;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataLoader {
    public static final String TAG = "DataLoader";

    Context context;
    /**
     * Fixed per instance: UPDATE turns saveBrand and saveMember into lookup-then-update-or-insert
     * and makes saveUpdateTime also set the banner and business-group times, while INSERT adds
     * rows with no lookup.
     */
    LoaderType loaderType;
    /**
     * Optional; while null, reportProgress does nothing, so it must be set before importXml to
     * receive any progress.
     */
    private OnProgressUpdateListener listener;

    public DataLoader(Context context, LoaderType loaderType) {
        this.context = context;
        this.loaderType = loaderType;
    }

    public enum LoaderType {
        INSERT, UPDATE
    }

    /**
     * Sends a fixed total of 10 with the running count; importXml passes 0 for the first finished
     * element group, then 1, 2 and so on.
     */
    private void reportProgress(int progress) {
        if (listener != null)
            listener.onProgressUpdate(10, progress);
    }

    /**
     * Called for each START_TAG while the parser still sits on that tag, so the savers read that
     * element's attributes; advertisement and any other element names are ignored.
     */
    public void dispatchElement(SQLiteDatabase db, String name, XmlPullParser parser) {
        if (name.equals("data")) {
            // 加载最新更新时间
            saveUpdateTime(db, parser);
        } else if (name.equals("brand")) {
            // 加载品牌
            saveBrand(db, parser);
        } else if (name.equals("advertisement")) {
            // 广告（Banner）不在此处理
        } else if (name.equals("member")) {
            // 加载Member
            saveMember(db, parser);
        }
    }

    /**
     * Applies one brand element to t_brand, keyed by its id attribute stored as no; an element
     * with a missing or empty id changes nothing.
     */
    public void saveBrand(SQLiteDatabase db, XmlPullParser parser) {
        String id = parser.getAttributeValue(null, "id");
        if (id == null || id.equals("")) {
            return;
        }

        // A status equal to the DELETE constant's string removes the row and returns before any
        // save; a missing or other status falls through to the save.
        String recordStatus = parser.getAttributeValue(null, "recordStatus");
        if (AppDatabase.RecordStatus.DELETE.toString().equals(recordStatus)) {
            db.delete("t_brand", "no = ? ", new String[]{id});
            return;
        }

        // Attributes absent from the element come back null and are stored as NULL in their
        // columns.
        ContentValues values = new ContentValues();
        values.put("no", parser.getAttributeValue(null, "id"));
        values.put("brandName", parser.getAttributeValue(null, "brandName"));
        values.put("brandCode", parser.getAttributeValue(null, "brandCode"));
        values.put("brandDescription", parser.getAttributeValue(null, "brandDescription"));
        values.put("brandImageUrl", parser.getAttributeValue(null, "brandImageUrl"));
        values.put("brandSpell", parser.getAttributeValue(null, "brandSpell"));
        values.put("ownCode", parser.getAttributeValue(null, "ownCode"));

        // In UPDATE mode the lookup on no makes re-importing an id overwrite its row instead of
        // adding a second one; INSERT mode always inserts.
        if (loaderType == LoaderType.UPDATE) {
            Cursor cursor = db.query("t_brand", BrandColumns.COLUMNS, "no = ? ", new String[]{id}, null, null, null);
            boolean exist = cursor.moveToFirst();
            if (exist) {
                db.update("t_brand", values, "no = ? ", new String[]{id});
            } else {
                db.insert("t_brand", null, values);
            }
            cursor.close();
        } else {
            db.insert("t_brand", null, values);
        }
    }

    /**
     * Same flow as saveBrand for t_member: id required, DELETE status removes by no, otherwise
     * store and update or insert according to loaderType.
     */
    public void saveMember(SQLiteDatabase db, XmlPullParser parser) {
        String id = parser.getAttributeValue(null, "id");
        if (id == null || id.equals("")) {
            return;
        }

        String recordStatus = parser.getAttributeValue(null, "recordStatus");
        if (AppDatabase.RecordStatus.DELETE.toString().equals(recordStatus)) {
            db.delete("t_member", MemberColumns.NO + " = ? ", new String[]{id});
            return;
        }

        // Most columns read an attribute named exactly like their MemberColumns constant, so the
        // XML attribute names must match those values; columns not put here are left unchanged by
        // an update.
        ContentValues values = new ContentValues();
        values.put(MemberColumns.NO, parser.getAttributeValue(null, "id"));
        values.put(MemberColumns.LOGIN_STATUS, parser.getAttributeValue(null, "name"));
        values.put(MemberColumns.TOKEN, parser.getAttributeValue(null, MemberColumns.TOKEN));
        values.put(MemberColumns.LOGIN_TIME, parser.getAttributeValue(null, "description"));

        values.put(MemberColumns.EMAIL, parser.getAttributeValue(null, MemberColumns.EMAIL));
        values.put(MemberColumns.FULL_NAME, parser.getAttributeValue(null, MemberColumns.FULL_NAME));
        values.put(MemberColumns.NICK_NAME, parser.getAttributeValue(null, MemberColumns.NICK_NAME));
        values.put(MemberColumns.PROFILE_IMAGE_URL, parser.getAttributeValue(null, MemberColumns.PROFILE_IMAGE_URL));
        values.put(MemberColumns.USER_NAME, parser.getAttributeValue(null, MemberColumns.USER_NAME));

        values.put(MemberColumns.CARD_TYPE, parser.getAttributeValue(null, MemberColumns.CARD_TYPE));
        values.put(MemberColumns.LEVEL, parser.getAttributeValue(null, MemberColumns.LEVEL));
        values.put(MemberColumns.MEMBER_POINTS, parser.getAttributeValue(null, MemberColumns.MEMBER_POINTS));
        values.put(MemberColumns.UPGRADE_NEED_POINTS, parser.getAttributeValue(null, MemberColumns.UPGRADE_NEED_POINTS));
        values.put(MemberColumns.TOTAL_SCORE, parser.getAttributeValue(null, MemberColumns.TOTAL_SCORE));


        values.put(MemberColumns.ADDRESS, parser.getAttributeValue(null, MemberColumns.ADDRESS));
        values.put(MemberColumns.SEX, parser.getAttributeValue(null, MemberColumns.SEX));
        values.put(MemberColumns.MOBILE, parser.getAttributeValue(null, MemberColumns.MOBILE));
        values.put(MemberColumns.QQ, parser.getAttributeValue(null, MemberColumns.QQ));

        if (loaderType == LoaderType.UPDATE) {
            Cursor cursor = db.query("t_member", MemberColumns.COLUMNS, MemberColumns.NO + " = ? ", new String[]{id}, null, null, null);
            boolean exist = cursor.moveToFirst();
            if (exist) {
                db.update("t_member", values, MemberColumns.NO + " = ? ", new String[]{id});
            } else {
                db.insert("t_member", null, values);
            }
            cursor.close();
        } else {
            db.insert("t_member", null, values);
        }
    }

    /**
     * Writes the data element's updateTime into t_setting; the null where clause updates every row
     * of that table and does nothing if it is empty.
     */
    public void saveUpdateTime(SQLiteDatabase db, XmlPullParser parser) {

        String time;
        time = parser.getAttributeValue(null, "updateTime");
        ContentValues values = new ContentValues();
        // A missing updateTime clears the columns to NULL instead of keeping old values; in UPDATE
        // mode the same value goes into all three time columns.
        if (time == null) {
            values.putNull("lastestUpdateGlobalTime");
            if (loaderType == LoaderType.UPDATE) {
                values.putNull("lastestUpdateBannerTime");
                values.putNull("lastestUpdateBusinessGroupTime");
            }
        } else {
            values.put("lastestUpdateGlobalTime", time);
            if (loaderType == LoaderType.UPDATE) {
                values.put("lastestUpdateBannerTime", time);
                values.put("lastestUpdateBusinessGroupTime", time);
            }
        }
        db.update("t_setting", values, null, null);
    }

    /**
     * Returns true only when parsing reaches END_DOCUMENT; a parse or read error returns false
     * after endTransaction rolls back every row written so far, and exceptions from the savers
     * reach the caller after that rollback.
     */
    public boolean importXml(SQLiteDatabase db, byte[] data) {
        long startTime = System.currentTimeMillis();
        Analytics.log(this, "in:" + startTime);

        try {
            // 开启事务，初始化插入数据
            XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            parser.setInput(stream, "UTF-8");

            Log.d(TAG, "++++++++++++++xml load");
            // Opened before the first event so all deletes, inserts and updates commit or roll
            // back together.
            db.beginTransaction();

            int event = parser.getEventType();
            int progress = 0;
            // Starts empty so the first END_TAG, whose name is never empty, always reports.
            String lastName = "";

            while (event != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        dispatchElement(db, name, parser);
                        break;
                    // Reports once per run of equal closing-tag names: closing tags brand, brand,
                    // member, data report counts 0, 1 and 2, since the second brand matches
                    // lastName.
                    case XmlPullParser.END_TAG:
                        // 每结束一种新元素时报告一次进度
                        if (!lastName.equals(name)) {
                            reportProgress(progress++);
                            lastName = name;
                        }
                        break;
                }
                event = parser.next();
            }
            // Reached only when the loop ends normally; without this mark endTransaction discards
            // every change.
            db.setTransactionSuccessful();
            Analytics.log(this, "ok out:" + (System.currentTimeMillis() - startTime));
            return true;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including after return true, committing if the mark was set and
            // rolling back otherwise.
            db.endTransaction();
            Analytics.log(this, "end out:" + (System.currentTimeMillis() - startTime));
        }

        return false;
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Receives importXml progress; reportProgress passes 10 as total and a zero-based count of
     * finished element groups.
     */
    public interface OnProgressUpdateListener {
        void onProgressUpdate(int total, int count);
    }
}
