/*
 * Receives the permission result broadcast and passes the state int from its extras to the
 * PermissionResult set on it.
 */
package com.core.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PermissionReceiver extends BroadcastReceiver {

    private static final String TAG = "PermissionReceiver";
    private PermissionResult permissionResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        // getInt returns 0, which is STATE_CODE_SUCCESS, when the state extra is absent.
        if (PermissionValue.ACTION_RECIVER_PERMISSION.equals(intent.getAction())) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                permissionResult.onResultState(bundle.getInt(PermissionValue.PERMISSION_STATE));
            }
        }
    }

    /**
     * EPermission sets this before registering the receiver.
     */
    public void setPermissionResult(PermissionResult result) {
        this.permissionResult = result;
    }

}
