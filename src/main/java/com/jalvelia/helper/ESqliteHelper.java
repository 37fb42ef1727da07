package com.jalvelia.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * Creates one table per name. columns.get(i) is the column list of tableNames.get(i), written
 * like "(_id integer primary key autoincrement,name text)". A version change drops the tables and
 * creates them again, so their rows are lost.
 */
public class ESqliteHelper extends SQLiteOpenHelper {
	
	private List<String> tableNames;
	private List<String> columns;
	
	public ESqliteHelper(Context context, String dbName, int version, List<String> tableNames, List<String> columns) {
		super(context, dbName, null, version);
		this.tableNames = tableNames;
		this.columns = columns;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (int i = 0, len = tableNames.size(); i < len; i++) {
			db.execSQL("create table if not exists " + tableNames.get(i) + columns.get(i));
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropTables(db);
		onCreate(db);
	}
	
	private void dropTables(SQLiteDatabase db) {
		for (String tableName: tableNames) {
			db.execSQL("drop table if exists " + tableName);
		}
	}
}
