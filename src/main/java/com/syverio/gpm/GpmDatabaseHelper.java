/*
 * Opens the SQLite file xg_gpm.db at schema version 1 and, on first creation, builds the table
 * xg_gpm_log with an autoincrement id, a text content column and a createTime column, which
 * GpmLogManager reads and writes.
 */
package com.syverio.gpm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class GpmDatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "xg_gpm_log";

    private static final String DATABASE_NAME = "xg_gpm.db";

    private static final int DATABASE_VERSION = 1;

    public GpmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlContent = String.format("create table %s(id integer primary key autoincrement, " +
            "content text, createTime long)", TABLE_NAME);
        db.execSQL(sqlContent);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is below DATABASE_VERSION, so at
     * version 1 it never runs and an existing table is kept as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升级时用到
    }
}
