/*
 * Defines the SQLite file, its two table names and schema version 3, and creates the tables
 * through SQLiteOpenHelper callbacks. Android runs onCreate when the file is new and onUpgrade
 * when the stored version is lower than DATABASE_VERSION.
 */
package com.velberia.android.cat.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velberia.android.cat.utils.LinglongLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "securitydb.db";

    public static final String TABLE_NAME = "NostalgiaAccountTable";
    public static final String ACCOUNTTABLE = "accounttable";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the new number, which onUpgrade
     * compares against 3.
     */
    public static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context cxt) {
        super(cxt, DATABASE_NAME, null, DATABASE_VERSION);
        
        LinglongLog.debug("The db vesrion is--> "+DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // accounttable is created without accountType; DBManager's constructor adds that column
        // afterwards.
        db.execSQL("create table "
                    + ACCOUNTTABLE
                    + " (_id integer primary key autoincrement,"
                    + "accountName varchar(20),authPasswd varchar(20))");
        db.execSQL("create table "
                    + TABLE_NAME
                    + " (_id integer primary key autoincrement,"
                    + "accountName varchar(20),authPasswd varchar(20),accountType varchar(20))");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        LinglongLog.debug("open");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
        LinglongLog.debug("The db oldVersion is--> +"+oldVersion);
        LinglongLog.debug("The db newVersion is--> +"+newVersion);
        // Only an upgrade whose target is 3 creates NostalgiaAccountTable. Since DATABASE_VERSION
        // is 3, every upgrade to the current version takes this branch, and accounttable is left
        // as it was.
        if(newVersion == 3){
            db.execSQL("create table "
                        + TABLE_NAME
                        + " (_id integer primary key autoincrement,"
                        + "accountName varchar(20),authPasswd varchar(20),accountType varchar(20))");
        }
    }
}
