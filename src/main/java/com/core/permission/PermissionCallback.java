package com.core.permission;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {
    void onSuccess();

    /**
     * @return true 不再监听结果
     */
    boolean onFail(EPermission permission);
}
