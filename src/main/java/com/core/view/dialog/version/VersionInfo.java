/*
 * Holds the data for one app update: names and versions for display, the download URL, and the
 * FileProvider authority and directory used to place and open the downloaded APK. The string
 * fields default to empty, while authority and dirRoot stay null until set.
 */
package com.core.view.dialog.version;

public class VersionInfo {

    private String appName = "";

    private String updateVersion = "";

    private String currentVersion = "";

    private String updateUrl = "";

    /**
     * Only stored, returned and printed by toString; this class gives it no meaning.
     */
    private int executeState;

    private String authority;

    private String dirRoot;

    public String getAppName() {
        return appName;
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

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getExecuteState() {
        return executeState;
    }

    public void setExecuteState(int executeState) {
        this.executeState = executeState;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getDirRoot() {
        return dirRoot;
    }

    public void setDirRoot(String dirRoot) {
        this.dirRoot = dirRoot;
    }

    /**
     * Joins the parts by plain concatenation with no separator added, so dirRoot must end with
     * one. For example, dirRoot "/data/app/" and appName "demo" give "/data/app/demo.apk".
     */
    public String getDirApk() {
        return dirRoot + appName + ".apk";
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "appName='" + appName + '\'' +
                ", updateVersion='" + updateVersion + '\'' +
                ", currentVersion='" + currentVersion + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", executeState=" + executeState +
                ", authority='" + authority + '\'' +
                ", dirRoot='" + dirRoot + '\'' +
                '}';
    }
}
