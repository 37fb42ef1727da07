/*
 * Maps entity objects to table rows and back by reflection, pairing each declared field with the
 * column of the same name. Inserts convert the object with toContentValues and hand the values to
 * the inherited insert. Queries run an inherited query, then toEntities reads every cursor row
 * through toEntity and closes. toContentValues learns the table's columns from the tableName
 * recorded by the latest single-object insert, so that insert must set it first.
 */
package com.jalvelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvelia.sqlite.ESqlite;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MDB<O> extends ESqlite implements IDB<O> {
	
	private static final String TAG = MDB.class.getSimpleName();
	/**
	 * Set by insert and read by toContentValues, which has no table parameter of its own.
	 */
	private String tableName;
	
	public MDB(Context context) {
		super(context);
	}
	
	/**
	 * True unless the inherited insert returns -1.
	 */
	public synchronized boolean insert(final String tableName, final String nullColumnHack, final O object) {
		this.tableName = tableName;
		return insert(tableName, nullColumnHack, toContentValues(object)) != -1;
	}
	
	/**
	 * Per-object results are dropped, so a failed row does not stop the rest.
	 */
	public synchronized void insert(final String tableName, final String nullColumnHack, final List<O> list) {
		for (O object: list) {
			insert(tableName, nullColumnHack, object);
		}
	}
	
	public synchronized List<O> query(final String table, final Class<O> entityClass, final String whereClause) {
		query(table, whereClause);
		return toEntities(entityClass);
	}
	
	public synchronized List<O> query(final String table, final Class<O> entityClass) {
		query(table);
		return toEntities(entityClass);
	}
	
	public synchronized List<O> query(final String table, final String[] columns, final String whereClause, final String[] whereArgs, final Class<O> entityClass, final String orderBy) {
		query(table, columns, whereClause, whereArgs, orderBy);
		return toEntities(entityClass);
	}
	
	public synchronized List<O> query(final String table, final String[] columns, final String whereClause, final String[] whereArgs, final Class<O> entityClass) {
		query(table, columns, whereClause, whereArgs);
		return toEntities(entityClass);
	}
	
	public synchronized List<O> query(final String table, final String whereClause, final String[] whereArgs, final Class<O> entityClass) {
		return query(table, null, whereClause, whereArgs, entityClass);
	}
	
	public synchronized List<O> query(final String table, final String whereClause, final String[] whereArgs, final Class<O> entityClass,  final String orderBy) {
		return query(table, null, whereClause, whereArgs, entityClass, orderBy);
	}
	
	/**
	 * Each moveToNext advances the shared cursor one row before toEntity reads it. On any
	 * exception the stack trace is printed and the rows mapped so far are returned. The cursor is
	 * closed in every case.
	 */
	public List<O> toEntities(Class<O> entityClass) {
		List<O> entities = new ArrayList<>();
		try {
			while (getCursor().moveToNext()) {
				entities.add(toEntity(entityClass));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return entities;
	}
	
	@Override
	public ContentValues toContentValues(Object object) {
		ContentValues values = new ContentValues();
		try {
			// Column names come from a query on the recorded table, so only fields with a matching
			// column are copied.
			String[] columns = query(tableName).getColumnNames();
			if (columns == null || columns.length == 0) {
				return values;
			}
			Field[] fields = object.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				fields[i].setAccessible(true);
				String columnName = fields[i].getName();
				if (containsColumn(columns, columnName)) {
					// A null field fails instanceof and falls into the String branch, where
					// casting null passes and the value is skipped. A field holding any other
					// non-Integer type is cast to String.
					if (fields[i].get(object) instanceof Integer) {
						Integer data = (Integer) fields[i].get(object);
						if (data != null) {
							values.put(columnName, data);
						}
					} else {
						String data = (String) fields[i].get(object);
						if (data != null) {
							values.put(columnName, data);
						}
					}
					
				}
				
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return values;
	}
	
	@Override
	public O toEntity(Class<O> entityClass) throws Exception {
		// Needs a no-argument constructor reachable by newInstance. Only fields declared on the
		// class itself are filled, not inherited ones.
		O object = entityClass.newInstance();
		if (!isEmpty()) {
			Field[] fields = entityClass.getDeclaredFields();
			String[] columns = getCursor().getColumnNames();
			for (int i = 0, len = fields.length; i < len; i++) {
				fields[i].setAccessible(true);
				String columnName = fields[i].getName();
				if (containsColumn(columns, columnName)) {
					// The type is judged from the field's declared type. An int or Integer field
					// is read as an integer, any other as a string.
					if (fields[i].getType() == int.class || fields[i].getType() == Integer.class) {
						Integer data = getCursorInt(columnName);
						// A null read leaves the field at the value the constructor gave it.
						if (data != null) {
							fields[i].set(object, data);
						}
					} else {
						String data = getCursorString(columnName);
						if (data != null) {
							fields[i].set(object, data);
						}
					}
				}
			}
		} else {
			Log.d(TAG, "toEntity: 数据为空");
		}
		
		return object;
	}
	
	/**
	 * Case-sensitive exact match; a null or empty column array or column name gives false.
	 */
	private boolean containsColumn(String[] columns, String columnName) {
		return
				//数据列不为空
				columns != null && columns.length > 0 &&
						//要查询的列名不为空
						!TextUtils.isEmpty(columnName) &&
						//数据库编辑中的列包含
						Arrays.asList(columns).contains(columnName);
	}
}
