/*
 * Defines the version-1 SQLite database for cached monitor events. On first open it creates a
 * single table holding an autoincrement id, the event's msgid, the serialized event JSON and a
 * creation time. MonitorCacheManager uses the one-argument constructor, which fixes the file name
 * and version.
 */
package com.syverio.client.core.report;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.database.DatabaseHelper;

/**
 * SQLite store "syverio_monitor.db" with one table of cached monitor events.
 */
public class MonitorDatabaseHelper extends DatabaseHelper {

    private static final String DATABASE_NAME = "syverio_monitor.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Public so MonitorCacheManager can build its insert, query and delete statements against it.
     */
    public static final String XGMONITOR_EVENT_TABLE_NAME = "xgmonitor_cache";

    public MonitorDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                 DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public MonitorDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        XGLog.i("[XGTrace] The monitor db version is : " + version);

    }

    public MonitorDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is a static constant, so using it here before its declaration further down is fine.
        db.execSQL("create table " + XGMONITOR_EVENT_TABLE_NAME + " (" +
                ID + " integer primary key autoincrement," +
                "msgid varchar(64)," +
                "monitorEventString text," +
                "createTime long" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public static final String ID = "_id";
}
