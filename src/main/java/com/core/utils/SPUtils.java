/*
 * Reads and writes string, boolean and int values in the private SharedPreferences file "SPData".
 * Every put opens a new editor and commits it before returning.
 */
package com.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String TAG = SPUtils.class.getSimpleName();
    private SharedPreferences sp;

    public SPUtils(Context context) {
        // Every instance opens the same file name, so all helpers see the same data.
        sp = context.getSharedPreferences("SPData", Context.MODE_PRIVATE);
    }

    public static SPUtils init(Context context) {
        return new SPUtils(context);
    }

    public SharedPreferences getSP() {
        return sp;
    }

    public SharedPreferences.Editor getEditor() {
        return getSP().edit();
    }

    public String getString(String key, String defValue) {
        return getSP().getString(key, defValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public void putString(String key, String value) {
        // commit() writes synchronously and blocks the calling thread, so a later get from any
        // instance sees the value.
        getEditor().putString(key, value).commit();
    }

    public Boolean getBoolean(String key, Boolean defValue) {
        // Unboxing a null defValue throws NullPointerException.
        return getSP().getBoolean(key, defValue);
    }

    public Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, Boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return getSP().getInt(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public void putInt(String key, int value) {
        getEditor().putInt(key, value).commit();
    }


}
