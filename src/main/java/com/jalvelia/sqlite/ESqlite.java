package com.jalvelia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite access through one helper. Each query keeps its cursor as the current cursor (closing
 * the one before it); getCursor, isEmpty, getCursorInt and getCursorString read that cursor, and
 * close() closes it. Table names are the caller's own constants; values go in as arguments.
 */
public class ESqlite {
	
	private static final String TAG = ESqlite.class.getSimpleName();
	private Context context;
	private SQLiteOpenHelper helper;
	private Cursor cursor;
	
	public ESqlite(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setHelper(SQLiteOpenHelper helper) {
		this.helper = helper;
	}
	
	private SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
	
	/**
	 * Returns the new row id, or -1 on failure.
	 */
	public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
		return getDatabase().insert(table, nullColumnHack, values);
	}
	
	public synchronized int delete(String table, String whereClause, String[] whereArgs) {
		return getDatabase().delete(table, whereClause, whereArgs);
	}
	
	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getDatabase().update(table, values, whereClause, whereArgs);
	}
	
	public synchronized Cursor query(String table) {
		return query(table, null, null, null, null);
	}
	
	public synchronized Cursor query(String table, String whereClause) {
		return query(table, null, whereClause, null, null);
	}
	
	public synchronized Cursor query(String table, String[] columns, String whereClause, String[] whereArgs) {
		return query(table, columns, whereClause, whereArgs, null);
	}
	
	public synchronized Cursor query(String table, String[] columns, String whereClause, String[] whereArgs, String orderBy) {
		close();
		cursor = getDatabase().query(table, columns, whereClause, whereArgs, null, null, orderBy);
		return cursor;
	}
	
	public Cursor getCursor() {
		return cursor;
	}
	
	/**
	 * Closes the current cursor; the database stays open for the next call.
	 */
	public synchronized void close() {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	/**
	 * True when the current cursor has no rows.
	 */
	public boolean isEmpty() {
		return cursor == null || cursor.getCount() == 0;
	}
	
	/**
	 * Reads the column on the current row; null when the value is null or the column is absent.
	 */
	public Integer getCursorInt(String column) {
		int index = cursor.getColumnIndex(column);
		if (index == -1 || cursor.isNull(index)) {
			return null;
		}
		return cursor.getInt(index);
	}
	
	public String getCursorString(String column) {
		int index = cursor.getColumnIndex(column);
		if (index == -1 || cursor.isNull(index)) {
			return null;
		}
		return cursor.getString(index);
	}
	
	/**
	 * Deletes every row of the table.
	 */
	public synchronized int clear(String table) {
		return getDatabase().delete(table, null, null);
	}
	
	public synchronized long size(String table) {
		Cursor countCursor = getDatabase().rawQuery("select count(*) from " + table, null);
		try {
			return countCursor.moveToFirst() ? countCursor.getLong(0) : 0;
		} finally {
			countCursor.close();
		}
	}
	
	public boolean isEmpty(String table) {
		return size(table) == 0;
	}
	
	public synchronized boolean hasData(String table, String whereClause, String[] whereArgs) {
		Cursor dataCursor = getDatabase().query(table, null, whereClause, whereArgs, null, null, null);
		try {
			return dataCursor.getCount() > 0;
		} finally {
			dataCursor.close();
		}
	}
}
