/*
 * Keeps AppInfo records in one table through the EDB base class, and every update, delete and
 * existence check filters on appName. A lazily created singleton declares the text and integer
 * columns, builds the table and then opens the database by name and version. Callers can
 * bulk-insert while skipping names already stored, query all rows or enabled rows of one type
 * ordered by orderId, and change the check and execution state of a single app by name.
 */
package com.calvevan.module.app;

import android.content.ContentValues;
import android.content.Context;

import com.core.utils.TimeUtils;
import com.jalvelia.db.EDB;

import java.util.List;

/**
 * App表格
 */

public class AppDB extends EDB {

    private static final String TAG = AppDB.class.getSimpleName();

    private static final String DB_NAME = "Appnew1.db";

    private static final int VERSION = 11;

    private static final String TABLE_NAME = "AppList";

    private static final String APP_NAME = "appName";

    private static final String APP_STATE = "appState";

    private static final String APP_TYPE = "appType";

    private static final String CURRENT_VERSION = "currentVersion";

    private static final String UPDATE_VERSION = "updateVersion";

    private static final String UPDATE_URL = "updateUrl";

    private static final String CHECK_STATE = "checkState";

    private static final String EXECUTE_STATE = "executeState";

    private static final String EXECUTE_TIME = "executeTime";

    private static final String ICON_URL = "iconUrl";

    private static final String ORDER_ID = "orderId";

    private static final String ID = "id";

    //上一个分享页
    private final static String preShareUrl = "preShareUrl";

    //本页的分享url
    private final static String currentShareUrl = "currentShareUrl";

    /**
     * Written only inside the synchronized block in getInstance.
     */
    private static AppDB instance = null;

    private AppDB(Context context) {
        super(context);
        // The column names declared here are the keys that updateAppInfo, updateCheckState and
        // updateExecuteState write. Columns are declared first, then the table is built, then the
        // database is opened.
        addText(APP_NAME, APP_TYPE, CURRENT_VERSION, UPDATE_VERSION, UPDATE_URL, EXECUTE_TIME, ICON_URL)
                .addInteger(APP_STATE, CHECK_STATE, EXECUTE_STATE, ORDER_ID, ID).build(TABLE_NAME);
        create(DB_NAME, VERSION);
    }

    /**
     * Double-checked locking: the inner null check stops two threads that both saw null from each
     * constructing a database. The Context from the first call is the one kept; later arguments
     * are ignored.
     */
    public static AppDB getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDB.class) {
                if (instance == null) {
                    instance = new AppDB(context);
                }
            }
        }
        return instance;
    }

    public boolean isEmptyTable() {
        return isEmpty(TABLE_NAME);
    }

    public void clearAppInfo() {
        // clear runs only when the table already has rows.
        if (!isEmpty(TABLE_NAME)) {
            clear(TABLE_NAME);
        }
    }

    /**
     * 有未入表的APP时插入
     *
     * @param infos
     */
    public synchronized void insert(List<AppInfo> infos) {
        // Skips any info whose appName already has a row, so passing the same list twice stores
        // each name once.
        for (AppInfo info : infos) {
            if (!hasData(info.getAppName())) {
                insert(TABLE_NAME, APP_NAME, info);
            }
        }
    }

    /**
     * Unlike the list version, this inserts without checking hasData first.
     */
    public void insert(AppInfo info) {
        insert(TABLE_NAME, APP_NAME, info);
    }

    /**
     * 查询所有APP信息
     */
    public List<AppInfo> getAppInfos() {
        return query(TABLE_NAME, AppInfo.class, ORDER_ID);
    }

    /**
     * 根据类型查询APP列表
     *
     * @param appType
     */
    public List<AppInfo> findInfoByType(String appType) {
        // Keeps rows of the given type whose appState is "1", the string form of
        // App.APP_STATE_ENABLE, and sorts them by orderId. For example, passing App.APP_TYPE_BLOCK
        // returns the enabled blockchain-type apps in order.
        return query(TABLE_NAME, APP_TYPE + "=? and " + APP_STATE + "=?", new String[]{appType, "1"}, AppInfo.class, ORDER_ID);
    }

    /**
     * 更新APP信息
     */
    public synchronized void updateAppInfos(List<AppInfo> infos) {
        for (AppInfo info : infos) {
            updateAppInfo(info);
        }
    }

    /**
     * Writes every column except appName, checkState, executeState and executeTime. Refreshing an
     * app from new data therefore keeps its selection and its execution record; the row is found
     * by getAppName.
     */
    public void updateAppInfo(AppInfo info) {
        ContentValues values = new ContentValues();
        values.put(APP_STATE, info.getAppState());
        values.put(APP_TYPE, info.getAppType());
        values.put(CURRENT_VERSION, info.getCurrentVersion());
        values.put(UPDATE_VERSION, info.getUpdateVersion());
        values.put(UPDATE_URL, info.getUpdateUrl());
        values.put(ORDER_ID, info.getOrderId());
        values.put(ICON_URL, info.getIconUrl());
        values.put(ID, info.getId());
        update(info.getAppName(), values);
    }

    /**
     * 删除APP
     * 根据appName删除
     */
    public synchronized void delAppInfos(List<AppInfo> infos) {
        for (AppInfo info : infos) {
            delAppInfo(info);
        }
    }

    public void delAppInfo(AppInfo info) {
        // Removes every row whose appName matches the info's name.
        delete(TABLE_NAME, APP_NAME + "=?", new String[]{info.getAppName()});
    }

    /**
     * 更新APP选中状态
     * 根据appName更新
     */
    public void updateCheckState(String appName, boolean check) {
        ContentValues values = new ContentValues();
        // Maps true to App.CHECK_STATE_CHECKED (1) and false to App.CHECK_STATE_UNCHECK (0).
        values.put(CHECK_STATE, check ? App.CHECK_STATE_CHECKED : App.CHECK_STATE_UNCHECK);
        update(appName, values);
    }

    /**
     * 更新APP执行状态
     */
    public void updateExecuteState(String appName, int state) {
        ContentValues values = new ContentValues();
        values.put(EXECUTE_STATE, state);
        // Only a success stamps EXECUTE_TIME with today's yyyyMMdd date; other states leave the
        // previous date. AppInfo.isExecuteSuccess compares that date against today.
        if (state == App.EXECUTE_STATE_SUCCESS) {
            values.put(EXECUTE_TIME, TimeUtils.currentTime("yyyyMMdd"));
        }
        update(appName, values);
    }

    /**
     * Every name-keyed update funnels through here, using appName as the only filter.
     */
    private void update(String appName, ContentValues values) {
        update(TABLE_NAME, values, APP_NAME + "=?", new String[]{appName});
    }

    /**
     * 是否存在某记录
     *
     * @param appName
     */
    public boolean hasData(String appName) {
        return hasData(TABLE_NAME, APP_NAME + "=?", new String[]{appName});
    }

}
