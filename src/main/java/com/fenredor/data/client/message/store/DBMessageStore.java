/*
 * Stores text messages as rows of one table in the database kept by DBHelper, and reads them back
 * by id. add inserts a row, getByCount reads the lowest ids first, getTotal counts the rows, and
 * remove deletes by id, all on the table named at construction. All instances share one static
 * helper, so the database name given to the first store built is the one every later store uses.
 */
package com.fenredor.data.client.message.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenredor.data.client.message.IMessageStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class DBMessageStore implements IMessageStore{
	private static DBHelper dbhelper;
	private String tableName;
	public DBMessageStore( Context context,String dbName ,String tableName) {
		
		if (dbhelper == null) {
			dbhelper = new DBHelper(context, dbName);
		}
		
		this.tableName = tableName;
	}

	/**
	 * Expects the query to select id as column 0 and msg as column 1, and returns id-to-message
	 * pairs in a HashMap, so row order is lost. The cursor is closed even if the query throws.
	 */
	private Map<String, String> findMessages(String sql) {
		Cursor cursor = null;
		Map<String, String> ress=new HashMap<String, String>();
		try {
			SQLiteDatabase db = dbhelper.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				ress.put( cursor.getString(0), cursor.getString(1) );
			}
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ress;

	}

	@Override
	public void add(String msg) {
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		// The message is bound as a parameter, while the table name is joined into the statement
		// text.
		db.execSQL("insert into "+this.tableName+"(msg) values(?)", new Object[]{msg});

	}		 
	public void close() {
	    dbhelper.close();
	}
	 

	@Override
	public Map<String, String> getByCount(long count) {
		// Rows are fetched in ascending id order before the map drops that order, and a count of 0
		// yields an empty map.
		return findMessages("select id,msg  from " + this.tableName + " order by id limit " + count);
	}

	 

	@Override
	public long getTotal() {
		 
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// count(*) always returns exactly one row, so moveToFirst lands on it even when the
			// table is empty, and the result is then 0.
			cursor = db.rawQuery("select count(*)  from " + this.tableName, null);
			cursor.moveToFirst();
			return cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void remove(String id) {
		dbhelper.getWritableDatabase().execSQL("delete from " + this.tableName + " where id=?", new Object[]{id});
	}
	
	 
	@Override
	public void remove(Set<String> ids) {
		if(ids==null){
			return;
		}
		// one "?" placeholder per id
		String sql="delete from " + this.tableName + " where id in (IDS);";
		StringBuilder sb=new StringBuilder();
		Object[] idsArray = ids.toArray();
		if(idsArray!=null&&idsArray.length>0){
			for (int i = 0; i < idsArray.length; i++) {
				sb.append('?').append(',');
			}
			// Drops the trailing comma, so three ids give "?,?,?" and the statement becomes
			// "delete ... where id in (?,?,?);" with the ids bound in array order.
			sb.deleteCharAt(sb.length()-1);
		}
		sql=sql.replace("IDS", sb.toString());
		dbhelper.getWritableDatabase().execSQL(sql, idsArray);
	}
}
