package com.prirelix.android.token;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The legacy screens' access to a KeyStore: add, find and list keys, and the preferred key's id. */
public class OtpGenerator {
	final KeyStore store;

	public OtpGenerator(Context context, KeyStore store) {
		this.store = store;
	}

	/** A screen that is a KeyChangeListener hears of keys added to the store from now on. */
	public static void initialize(Context context) {
		if (context instanceof KeyStore.KeyChangeListener) {
			KeyStore.listeners.put((KeyStore.KeyChangeListener) context, null);
		}
	}

	public static void savePreferredKey(SharedPreferences prefs, long id) {
		prefs.edit().putLong("current_key_id", id).commit();
	}

	public static void saveDefaultKeyId(SharedPreferences prefs, long id) {
		savePreferredKey(prefs, id);
	}

	/** The new key's id, or -1 when it could not be stored. */
	public long addKey(OtpConfig config, String name, byte[] data) {
		return store.insertKey(config, name, data);
	}

	public OtpKey findKey(String name, OtpConfig config) {
		return (OtpKey) store.getKeyByName(name, config);
	}

	public OtpKey loadKey(long id, OtpConfig config) {
		return (OtpKey) store.getKeyById(id, config);
	}

	/** The key whose id the preferences hold, else the newest key; null when there is none. */
	public OtpKey loadKey(SharedPreferences prefs, OtpConfig config) {
		return (OtpKey) store.getSelectedKey(prefs, config);
	}

	public OtpKey loadPreferredKey(SharedPreferences prefs, OtpConfig config) {
		return loadKey(prefs, config);
	}

	public OtpKey loadDefaultKey(SharedPreferences prefs, OtpConfig config) {
		return loadKey(prefs, config);
	}

	public OtpKey getCurrentKey(SharedPreferences prefs, OtpConfig config) {
		return loadKey(prefs, config);
	}

	/** Every stored key, oldest first. */
	public List<OtpKey> listKeys(OtpConfig config) {
		List<OtpKey> keys = new ArrayList<OtpKey>();
		SQLiteDatabase db = store.dbHelper.getReadableDatabase();
		try {
			Cursor c = db.query("keys", KeyStore.columnNames, null, null, null, null, "_id");
			while (c.moveToNext()) {
				keys.add((OtpKey) store.cursorToKey(c, config));
			}
			c.close();
		} finally {
			db.close();
		}
		return keys;
	}

	public List<OtpKey> getKeys(OtpConfig config) {
		return listKeys(config);
	}

	public List<OtpKey> loadKeys(OtpConfig config) {
		return listKeys(config);
	}
}
