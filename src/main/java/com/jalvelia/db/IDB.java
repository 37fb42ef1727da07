/*
 * Contract for mapping an entity to ContentValues and back.
 */
package com.jalvelia.db;

import android.content.ContentValues;

public interface IDB<O> {
	ContentValues toContentValues(O object);
	O toEntity(Class<O> entityClass) throws Exception;
}
