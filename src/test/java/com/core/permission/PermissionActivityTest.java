/*
 * Drives PermissionActivity with a PermissionInfo that lists a camera item and an item with an
 * empty permission name. Tapping next in the explanation dialog must request only the camera
 * permission. A result with empty arrays, as arrives when a request is interrupted, must send a
 * failure state in a local broadcast.
 */
package com.core.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.core.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void requestsNamedPermissionsAndAnInterruptedRequestFails() {
        PermissionInfo info = new PermissionInfo();
        info.setItems(Arrays.asList(new PermissionInfo.Item(Manifest.permission.CAMERA, "拍照"),
                new PermissionInfo.Item("", "说明")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra(PermissionValue.PERMISSION_INFO, info);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        // The explanation dialog is already shown after setup; its next button starts the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        // Only CAMERA is requested; the item with the empty name is left out.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // -1 marks that no broadcast has arrived yet.
        final int[] state = {-1};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent result) {
                state[0] = result.getIntExtra(PermissionValue.PERMISSION_STATE, -1);
            }
        }, new IntentFilter(PermissionValue.ACTION_RECIVER_PERMISSION));
        // Empty permission and result arrays under the activity's own request code stand for an
        // interrupted request.
        activity.onRequestPermissionsResult(PermissionValue.REQUEST_CODE_PERMISSION, new String[0], new int[0]);
        // Local broadcasts are delivered through the main looper, so it is idled before the state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionValue.STATE_CODE_FAIL, state[0]);
    }
}
