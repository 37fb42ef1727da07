/*
 * Collects permission items on a single shared instance and asks for the ones not yet granted.
 * Items are added through the add methods; check() then drops those already granted, and if any
 * remain it registers a local receiver and opens PermissionActivity with a PermissionInfo holding
 * the title, content and items. The activity's result broadcast comes back through the receiver to
 * the callback, which can call restartPermission to ask again. Items must be added before check().
 */
package com.core.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.core.R;
import com.core.utils.base.EUtils;

import java.util.ArrayList;
import java.util.List;

public class EPermission extends EUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Built from the first context passed to getInstance; later contexts are ignored, and the
     * items, title and content carry over between uses.
     */
    private static EPermission instance;

    private String title;
    private String content;
    private int filterColor;

    /**
     * Only check() removes entries, and only those whose permission is already granted.
     */
    private List<PermissionInfo.Item> items = new ArrayList<>();
    /**
     * Replaced by each registerReceiver call; unregisterReceiver acts on the latest one.
     */
    private PermissionReceiver receiver;

    private EPermission(Context context) {
        super(context);
        setTitle("温馨提示");
        setContent("为了您能正常使用" + context.getResources().getText(R.string.app_name) + "，需要开启以下权限");
        // The preset add methods read this at call time, so setFilterColor must come before them
        // to change their tint.
        this.filterColor = getColor(R.color.colorPrimary);
    }

    public static EPermission getInstance(Context context) {
        if (instance == null) {
            instance = new EPermission(context);
        }
        return instance;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFilterColor(int filterColor) {
        this.filterColor = filterColor;
    }

    public int getColor(int resouece) {
        return getContext().getResources().getColor(resouece);
    }

    public void addPermission(PermissionInfo.Item item) {
        // No duplicate check: adding the same permission twice lists it twice in the dialog.
        items.add(item);
    }

    public EPermission addPermission(String permission, String name) {
        addPermission(new PermissionInfo.Item(permission, name));
        return this;
    }

    public EPermission addPhone() {
        // Each preset tints its icon with the current filterColor.
        addPermission(new PermissionInfo.Item(Manifest.permission.CALL_PHONE,
                "电话",
                R.drawable.permission_icon_phone,
                filterColor));
        return this;
    }

    public EPermission addContacts() {
        addPermission(new PermissionInfo.Item(Manifest.permission.READ_CONTACTS,
                "联系人",
                R.drawable.permission_icon_contacts,
                filterColor));
        return this;
    }

    public EPermission addCamera() {
        addPermission(new PermissionInfo.Item(Manifest.permission.CAMERA,
                "拍照",
                R.drawable.permission_icon_camera,
                filterColor));
        return this;
    }

    public EPermission addStorage() {
        addPermission(new PermissionInfo.Item(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "存储",
                R.drawable.permission_icon_storage,
                filterColor));
        return this;
    }

    public EPermission addLocation() {
        addPermission(new PermissionInfo.Item(Manifest.permission.ACCESS_FINE_LOCATION,
                "位置",
                R.drawable.permission_icon_location,
                filterColor));
        return this;
    }

    /**
     * 运行时 permission
     *
     * @param callback
     */
    public void check(final PermissionCallback callback) {
        // Below Android 6.0 permissions are granted at install, so success is reported at once and
        // items stay untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSuccess();
            return;
        }

        // Goes by index and steps back after each removal so the item shifted into slot i is still
        // checked; e.g. with [camera granted, storage denied], removing index 0 moves storage to 0
        // and i-- makes the next pass look at it.
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).getPermission();
            // An item without a permission is kept, so it still leads to the dialog.
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            if (checkSelfPermission(permission)) {
                items.remove(i);
                i--;
            }
        }
        if (items.size() == 0) {
            callback.onSuccess();
        } else {
            // The receiver is registered before the activity starts so the result broadcast has a
            // listener when it arrives.
            registerReceiver(callback);
            startPermission();
        }
    }

    /**
     * 判断相机是否可以正常使用
     *
     * @return
     */
    public boolean cameraCanUse() {
        // Opens the default camera and writes its parameters back; any exception, including a null
        // from Camera.open(), marks it unusable, and a camera that did open is released.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    private boolean checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void startPermission() {
        Intent intent = new Intent(getContext(), PermissionActivity.class);
        PermissionInfo info = new PermissionInfo();
        info.setTitle(title);
        info.setContent(content);
        info.setItems(items);
        intent.putExtra(PermissionValue.PERMISSION_INFO, info);
        // Needed because the held context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 重新启动申请权限
     */
    public void restartPermission() {
        // Overwrites content for good, so later dialogs keep this failure wording.
        setContent("申请失败，为了您能正常使用" + getContext().getResources().getText(R.string.app_name) + "，请允许以下权限");
        startPermission();
    }

    private void registerReceiver(final PermissionCallback callback) {
        receiver = new PermissionReceiver();
        receiver.setPermissionResult(new PermissionResult() {
            @Override
            public void onResultState(int state) {
                if (state == PermissionValue.STATE_CODE_SUCCESS) {
                    callback.onSuccess();
                    unregisterReceiver();
                } else {
                    // onFail gets the shared instance so the caller can call restartPermission;
                    // returning true stops listening, while false keeps the receiver for the
                    // restarted request.
                    boolean isCancel = callback.onFail(instance);
                    if (isCancel) {
                        unregisterReceiver();
                    }
                }
            }
        });
        // Registered with the local broadcast manager, so only broadcasts sent inside this process
        // reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(PermissionValue.ACTION_RECIVER_PERMISSION));
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

}
