/*
 * Stores OTP keys in one SQLite table and turns rows back into key objects. Each lookup opens the
 * database through the nested helper, runs one query, builds a key from the first row with
 * cursorToKey, and closes the cursor and database in finally. The selected key id lives in
 * SharedPreferences under current_key_id, and getSelectedKey tries it first, then falls back to
 * the newest row. insertKey writes a row, then reports a new id to the static listener set or a
 * SQL failure to the KeyStoreEvents given at construction.
 */
package com.prirelix.android.token;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.WeakHashMap;

public class KeyStore
{
	public static interface KeyChangeListener
	{
		void onKeyChanged(int change, long id);
	}

	/**
	 * Column order here fixes the indexes that cursorToKey reads, so any reorder must be mirrored
	 * there.
	 */
	static final String[] columnNames = {
		"_id",
		"name",
		"data",
		"create_time",
		"md5digest",
		"cha_mode",
		"time_slice",
		"otp_chars",
		"otp_len",
	};
	
	KeyStoreEvents events;
	
	KeyStoreOpenHelper dbHelper;
	
	/**
	 * Listeners are weak keys, so being registered does not keep a listener alive; the map values
	 * carry nothing.
	 */
	static WeakHashMap<KeyChangeListener, Object> listeners = new WeakHashMap<KeyChangeListener, Object>();
	
	class KeyStoreOpenHelper extends SQLiteOpenHelper
	{
		KeyStoreOpenHelper(Context context)
		{
			super(context, "keystore.dat", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// create_time defaults to Unix seconds at insert, and getLatestKey sorts on it;
			// md5digest and the OTP settings may be NULL.
			db.execSQL("CREATE TABLE keys ( " +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"name TEXT, " +
					"data BLOB NOT NULL, " + 
					"create_time INTEGER DEFAULT (STRFTIME('%s', 'now')) NOT NULL, " +
					"md5digest BLOB , " +
					"cha_mode INTEGER , " +
					"time_slice INTEGER , " +
					"otp_chars TEXT , " +
					"otp_len INTEGER " + 
					");");
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	public KeyStore(Context context, KeyStoreEvents events)
	{
		this.events = events;
		
		this.dbHelper = new KeyStoreOpenHelper(context);
	}
	
	/**
	 * Returns -1 for no selection, both when the preference is missing and when it was stored as a
	 * non-long type, which makes getLong throw ClassCastException.
	 */
	public static long getSelectedKeyId(SharedPreferences prefs)
	{
		long id = -1;
		try {
			id = prefs.getLong("current_key_id", -1);
		}
		catch (ClassCastException ex) {
			Log.w("KeyStore", "getSelectedKeyId ClassCastException", ex);
			id = -1;
		}
		return id;
	}
	
	
	/**
	 * Calls each listener synchronously on the calling thread; change 1 marks an insert.
	 */
	static void notifyListeners(int change, long id)
	{
		for (KeyChangeListener listener : listeners.keySet())
		{
			listener.onKeyChanged(change, id);
		}
	}
	
	
	/**
	 * A stale id whose row is gone also yields null from getKeyFromPreferences, so the newest key
	 * is used; the result is null only when the table is empty.
	 */
	public OTPKey getSelectedKey(SharedPreferences options, DefaultOTPProps props)
	{
		OTPKey key = getKeyFromPreferences(options, props);
		if(key != null)
			return key;
		else
			return getLatestKey(props);
	}
	

	/**
	 * Returns null when no row has this id; the database is closed after every lookup and reopened
	 * by the next call.
	 */
	public OTPKey getKeyById(long id, DefaultOTPProps props)
	{
		OTPKey key = null;
		Cursor c = null;
		SQLiteDatabase db = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			c = db.query("keys", columnNames, "_id=?", new String[] { Long.toString(id, 10) },
					null, null, null, null);
			
			c.moveToFirst();
			if (!c.isAfterLast()) {
				key = cursorToKey(c, props);
			}
			else {
				Log.w("KeyStore", "failed to get key of _id=" + id + ".");
			}
		}
		
		finally
		{
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}
		return key;
	}

	
	public OTPKey getKeyByName(String name, DefaultOTPProps props)
	{
		OTPKey key = null;
		Cursor c = null;
		SQLiteDatabase db = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			// The name column is not unique, and there is no ORDER BY, so with duplicates the
			// first row the query returns is used.
			c = db.query("keys", columnNames, "name=?", new String[] { name },
					null, null, null, null );
			
			c.moveToFirst();
			if (!c.isAfterLast()) {
				key = cursorToKey(c, props);
			}
			else {
				Log.w("KeyStore", "failed to get key of name=" + name + ".");
			}
		}
		
		finally
		{
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}
		
		return key;
	}

	
	public OTPKey getLatestKey(DefaultOTPProps props)
	{
		OTPKey key = null;
		Cursor c = null;
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getReadableDatabase();
			// Newest by create_time, limited to one row; rows created in the same second tie and
			// are not ordered further.
			c = db.query("keys", columnNames, null, null, null, null,
					"create_time DESC", "1");

			c.moveToFirst();
			if (!c.isAfterLast())
				key = cursorToKey(c, props);
		}

		finally
		{
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}

		return key;
	}
	

	public OTPKey getKeyFromPreferences(SharedPreferences prefs,
			DefaultOTPProps props)
	{
		long id = getSelectedKeyId(prefs);
		if (id >= 0)
		{
			return getKeyById(id, props);
		}

		return null;
	}
	
	
	/**
	 * Reads columns by position in columnNames order; a NULL integer column reads as 0, so a NULL
	 * cha_mode becomes false.
	 */
	OTPKey cursorToKey(Cursor c, DefaultOTPProps props)
	{
		OTPKey key = new OtpKey(props,
				c.getLong(0),				// _id
				c.getString(1),				// name
				c.getBlob(2),				// data
				c.getLong(3),				// create_time
				c.getBlob(4),				// md5digest
				(c.getInt(5) != 0),			// cha_mode
				c.getInt(6),				// time_slice
				c.getString(7),				// otp_chars
				c.getInt(8)					// otp_len
				);
		
		return key;
	}
	
	
	/**
	 * The OTP settings come from props, not from arguments, and md5digest is left NULL. Returns
	 * the new _id, or -1 on failure.
	 */
	public long insertKey(DefaultOTPProps props, String name, byte[] keyData)
	{
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("data", keyData);
		values.put("cha_mode", props.isEnabled());
		values.put("otp_len", props.getDigits());
		values.put("otp_chars", props.getOtpChars());
		values.put("time_slice", props.getPeriod());
		
		SQLiteDatabase db = null;
		try {
			long id = -1;
			
			try {
				db = dbHelper.getWritableDatabase();
				id = db.insert("keys", null, values);
				// SQLiteDatabase.insert reports failure by returning -1 without throwing, so
				// neither listeners nor the error event hear of it; only a thrown SQLException
				// reaches events.
				if (id >= 0)
				{
					// 1: a key was inserted
					notifyListeners(1, id);
				}
			}
			catch (SQLException ex) {
				Log.e("KeyStore", "failed to insert new key.", ex);
				events.onDatabaseError(ex);
				id = -1;
			}
			
			return id;
			
		}
		
		finally
		{
			if (db != null)
				db.close();
		}
	}
}
