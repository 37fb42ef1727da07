package com.core.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的弹窗显示
 *
 */
public class PermissionActivity extends AppCompatActivity {

    private static final String TAG = PermissionActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        // Every item from EPermission that names a permission is placed in the request, in the
        // same order as the dialog shows them; an item without one is only shown.
        final PermissionInfo info = (PermissionInfo) getIntent().getSerializableExtra(PermissionValue.PERMISSION_INFO);
        List<PermissionInfo.Item> items = info.getItems();
        final List<String> permissions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(items.get(i).getPermission())) {
                permissions.add(items.get(i).getPermission());
            }
        }

        final PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitle(info.getTitle());
        dialog.setContent(info.getContent());
        dialog.setPermissionItem(info.getItems());
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system request only starts after the user taps the dialog button.
                requestPermission(permissions.toArray(new String[0]), PermissionValue.REQUEST_CODE_PERMISSION);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity closes whatever the outcome, and the result reaches EPermission's receiver
        // only through the local broadcast.
        finish();
        if (PermissionValue.REQUEST_CODE_PERMISSION == requestCode) {
            Intent intent = new Intent(PermissionValue.ACTION_RECIVER_PERMISSION);
            // Starts as success, or as fail when an interrupted request brings no results, and is
            // switched to fail if even one permission was denied. For example, granted plus denied
            // reports fail.
            intent.putExtra(PermissionValue.PERMISSION_STATE, grantResults.length > 0
                    ? PermissionValue.STATE_CODE_SUCCESS : PermissionValue.STATE_CODE_FAIL);
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    intent.putExtra(PermissionValue.PERMISSION_STATE, PermissionValue.STATE_CODE_FAIL);
                }
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
