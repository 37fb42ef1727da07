/*
 * Collects table definitions in memory and hands them to ESqliteHelper to open the database.
 * Columns are queued with addText or addInteger. build(tableName) then turns the queue into one
 * column list, stored at the same index as the table name, so create(dbName, dbVersion) needs at
 * least one build first. clear, size and hasEmptyTable walk only the tables recorded by build.
 */
package com.jalvelia.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvelia.helper.ESqliteHelper;

import java.util.ArrayList;
import java.util.List;

public class EDB<O> extends MDB<O> {
	
	private static final String TAG = EDB.class.getSimpleName();
	private StringBuilder  columnBuilder;
	private List<String>   tableNames;
	private List<String>   columns;
	public static final String
			AND  = " and ",
			ASC  = " asc",
			DESC = " desc";
	
	public EDB(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		columnBuilder = new StringBuilder();
		tableNames = new ArrayList<>();
		columns = new ArrayList<>();
	}
	
	public void create(SQLiteOpenHelper helper) {
		setHelper(helper);
	}
	
	public void create(String dbName, int dbVersion, List<String> tableNames, List<String> columns) {
		if (tableNames.isEmpty()) {
			throw new NullPointerException("tableName's length equal 0");
		}
		if (columns.isEmpty()) {
			throw new NullPointerException("columns's length equal 0");
		}
		create(new ESqliteHelper(getContext(), dbName, dbVersion, tableNames, columns));
	}
	
	public void create(String dbName, int dbVersion) {
		create(dbName, dbVersion, tableNames, columns);
	}
	
	
	public EDB<O> addText(String... column) {
		addColumns(" text", column);
		return this;
	}
	
	public EDB<O> addInteger(String... column) {
		addColumns(" integer", column);
		return this;
	}
	
	/**
	 * Each name is appended as "," + name + type, so the type must carry its leading space;
	 * addText("name") adds ",name text".
	 */
	public void addColumns(String type, String... column) {
		for (int i = 0, len = column.length; i < len; i++) {
			columnBuilder.append("," + column[i] + type);
		}
	}
	
	/**
	 * Example: addText("name").addInteger("age") then build("user") stores "(_id integer primary
	 * key autoincrement,name text,age integer)" for "user". The builder is then reset so the next
	 * table starts empty.
	 */
	public void build(String tableName) {
		columns.add("(_id integer primary key autoincrement" + columnBuilder.toString() + ")");
		columnBuilder = new StringBuilder();
		tableNames.add(tableName);
	}
	
	public void clear() {
		for (String tableName: tableNames) {
			clear(tableName);
		}
	}
	
	public void size() {
		for (String tableName: tableNames) {
			size(tableName);
		}
	}
	
	/**
	 * Returns false when no table has been built.
	 */
	public boolean hasEmptyTable() {
		for (String tableName: tableNames) {
			if (isEmpty(tableName)) {
				return true;
			}
		}
		return false;
	}
}
