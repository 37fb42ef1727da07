/*
 * Shared constants for the app-list module. It holds the English app name used in the storage
 * path, and the state, type, check and execution codes that AppDB and AppInfo compare against.
 */
package com.calvevan.module.app;

import android.os.Environment;

import java.io.File;

public class App {

    // 拼团
    public static final String APP_NAME_EN = "pintuan";

    // APP的状态为可用
    public static final int APP_STATE_ENABLE = 1;

    // APP的类型为区块链应用
    public static final String APP_TYPE_BLOCK = "区块链";
    // APP的类型为常规应用
    public static final String APP_TYPE_ROUTINE = "常规";

    // 未选中
    public static final int CHECK_STATE_UNCHECK = 0;
    // 已选中
    public static final int CHECK_STATE_CHECKED = 1;

    // 执行状态-初始化
    public static final int EXECUTE_STATE_INIT = 0;
    // 执行状态-成功
    public static final int EXECUTE_STATE_SUCCESS = 1;
    // 执行状态-失败
    public static final int EXECUTE_STATE_FAIL = 2;


    /**
     * Built once when the class loads, from the external storage directory plus APP_NAME_EN. It
     * ends with a separator so callers can append file names directly.
     */
    public final static String DIR_ROOT = Environment.getExternalStorageDirectory() + File.separator
            + APP_NAME_EN + File.separator;

}
