/*
 * A single shared wrapper over DatabaseHelper's writable database, giving thin pass-throughs for
 * transactions, query, insert and delete.
 */
package com.zendavex.mobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's SQLite database, opened through DatabaseHelper. Selections take their values as
 * arguments.
 */
public class AppDatabase {

    /** 开关状态 */
    public enum ToggleState {
        YES, NO
    }

    /** 同步记录状态 */
    public enum RecordStatus {
        ADD, UPDATE, DELETE
    }

    private static AppDatabase instance;

    private final DatabaseHelper helper;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from retaining an activity.
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private AppDatabase(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    private SQLiteDatabase db() {
        // SQLiteOpenHelper opens the database on the first call and returns the same open instance
        // afterwards.
        return helper.getWritableDatabase();
    }

    /**
     * Call begin, then setTransactionSuccessful, then endTransaction in a finally block; ending
     * without the success call rolls the changes back.
     */
    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {
        // No grouping, having or ordering is applied; the caller must close the returned Cursor.
        return db().query(table, columns, selection, selectionArgs, null, null, null);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row ID, or -1 if the insert failed.
        return db().insert(table, null, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public void close() {
        helper.close();
    }
}
