/*
 * Opens a local SQLite database and, when the file is first created, builds one table whose rows
 * hold a trade number, a text payload and a creation time under an autoincrement key. The
 * context-only constructor fixes the file name and version, while the other two pass the caller's
 * name, factory and version straight to SQLiteOpenHelper.
 */
package com.syverio.client.core.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String ID = "_id";
	private static final String DATABASE_NAME = "syverio_order.db";
	private static final int DATABASE_VERSION = 1;
	public static final String XG_ORDER_TABLE_NAME = "xgorder_payInfo";

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not yet exist, so later schema changes here do not
		// reach databases that were already created; the key column uses the ID constant so cursor
		// code can refer to it by that name.
		db.execSQL("create table " + XG_ORDER_TABLE_NAME
				+ " (" + ID + " integer primary key autoincrement,"
				+ "xgtradeNo varchar(64),"
				+ "payInfoString text,"
				+ "createTime long"
				+ ")");
	}

	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		Log.d("TAG", "The vesrion is--> +" + version);
	}

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
}
