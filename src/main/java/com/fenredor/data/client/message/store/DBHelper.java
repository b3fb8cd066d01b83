/*
 * Keeps an SQLite database file with two tables of the same shape, send_msg and resend_msg. Each
 * row has an auto-numbered id and a non-null text msg. Both tables are created the first time the
 * file is opened, and the schema version is fixed at 1.
 */
package com.fenredor.data.client.message.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenredor.data.client.utils.Logger;

public class DBHelper extends SQLiteOpenHelper {
	private final static String CREATE_SEND_MSG_TABLE_MSG = "CREATE TABLE send_msg(id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT NOT NULL);";
	private final static String CREATE_RESEND_MSG_TABLE_MSG = "CREATE TABLE resend_msg(id INTEGER PRIMARY KEY AUTOINCREMENT, msg TEXT NOT NULL);";
	/**
	 * Passed to the superclass as the schema version. Raising it makes the framework call
	 * onUpgrade, which is empty here, so the existing tables would be kept as they are.
	 */
	private final static int version = 1;
	private static  final Logger logger = new Logger( DBHelper.class.getName() );
	public DBHelper(Context context, String name) {
		// The ".db" suffix is added here, so a name of "events" opens the file events.db.
		super(context, name+".db", null, version);
	}
	/**
	 * Logs and swallows any failure, so a failing CREATE statement does not stop the one after it.
	 */
	private void executeSqlNoException( SQLiteDatabase db, String sql ){
		try{
			db.execSQL( sql ); 
		}catch(Exception e){
			logger.e( "error in executeSqlNoException()", e );
		}
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.executeSqlNoException( db, CREATE_SEND_MSG_TABLE_MSG );
		this.executeSqlNoException( db, CREATE_RESEND_MSG_TABLE_MSG );
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
