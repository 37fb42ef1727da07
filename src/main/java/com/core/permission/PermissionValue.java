/*
 * Shared action, extra keys and codes that link EPermission, PermissionActivity and
 * PermissionReceiver.
 */
package com.core.permission;

public class PermissionValue {
    /**
     * broadcast 广播
     */
    public static final String ACTION_RECIVER_PERMISSION = "com.receiver.permission";
    public static final String PERMISSION_INFO = "info";
    public static final String PERMISSION_STATE = "state";
    public static final int REQUEST_CODE_PERMISSION = 101;
    /**
     * Also the value Bundle.getInt gives for a missing key.
     */
    public static final int STATE_CODE_SUCCESS = 0;
    public static final int STATE_CODE_FAIL = 1;
}
