/*
 * Holds one app's row as AppDB stores and reads it, plus checks derived from its fields. isCheck
 * and isEnable compare against App's codes. isExecuteSuccess accepts a success only when it was
 * stamped with today's date. isUpdate reports any difference between the two version strings. New
 * instances default to a routine type, checked, the init execution state and empty strings.
 */
package com.calvevan.module.app;

import android.text.TextUtils;

import com.core.utils.TimeUtils;

public class AppInfo {

    //APP的名字,用作APP的唯一标识，不能重复
    private String appName = "";

    //APP的状态
    private int appState;

    //APP的类型
    private String appType = App.APP_TYPE_ROUTINE;

    //APP当前的版本号
    private String currentVersion = "";

    //APP更新的版本号
    private String updateVersion = "";

    //icon地址
    private String iconUrl = "";

    //下载地址
    private String updateUrl = "";

    //是否选中
    private int checkState = App.CHECK_STATE_CHECKED;

    //执行状态
    private int executeState = App.EXECUTE_STATE_INIT;

    //执行时间
    private String executeTime = "";

    //排序编号
    private int orderId;

    private int id;

    /**
     * 是否检测
     */
    public boolean isCheck() {
        // True only for App.CHECK_STATE_CHECKED (1); new instances start checked.
        return checkState == App.CHECK_STATE_CHECKED;
    }


    /**
     * 是否可用
     */
    public boolean isEnable() {
        // True only when appState equals App.APP_STATE_ENABLE (1); the field starts at 0, so a new
        // instance reads as not enabled.
        return appState == App.APP_STATE_ENABLE;
    }

    /**
     * 今天是否已执行成功
     */
    public boolean isExecuteSuccess() {
        // A success with no stored date is rejected here. A success stamped on any earlier day
        // fails the date comparison below, so the result resets each day until updateExecuteState
        // records a new success.
        if (executeState == App.EXECUTE_STATE_SUCCESS && TextUtils.isEmpty(executeTime)) {
            return false;
        }
        return executeState == App.EXECUTE_STATE_SUCCESS && TimeUtils.currentTime("yyyyMMdd").equals(executeTime);
    }

    /**
     * 是否升级
     */
    public boolean isUpdate() {
        // Compares strings, not numbers: any difference counts as an update, including an empty
        // updateVersion or one that is lower than currentVersion.
        return !currentVersion.equals(updateVersion);
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Starts as null, unlike the other string fields, which start empty.
     */
    private String preShareUrl;

    private String currentShareUrl = "";

    public String getPreShareUrl() {
        return preShareUrl;
    }

    public void setPreShareUrl(String preShareUrl) {
        this.preShareUrl = preShareUrl;
    }

    public String getCurrentShareUrl() {
        return currentShareUrl;
    }

    public void setCurrentShareUrl(String currentShareUrl) {
        this.currentShareUrl = currentShareUrl;
    }

    public String getAppName() {
        // Returns "" instead of null, so the appName filters in AppDB get a non-null argument from
        // this getter.
        return appName == null ? "" : appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getExecuteState() {
        return executeState;
    }

    public void setExecuteState(int executeState) {
        this.executeState = executeState;
    }

    public String getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", appState=" + appState +
                ", appType='" + appType + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", updateVersion='" + updateVersion + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", checkState=" + checkState +
                ", executeState=" + executeState +
                ", executeTime='" + executeTime + '\'' +
                ", orderId=" + orderId +
                ", id='" + id + '\'' +
                ", preShareUrl='" + preShareUrl + '\'' +
                ", currentShareUrl='" + currentShareUrl + '\'' +
                '}';
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
