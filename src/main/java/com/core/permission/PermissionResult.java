/*
 * Callback that reports a single integer permission result state.
 */
package com.core.permission;

/**
 * PermissionReceiver 收到的结果状态，见 PermissionValue.STATE_CODE_*
 */
public interface PermissionResult {
    void onResultState(int state);
}
