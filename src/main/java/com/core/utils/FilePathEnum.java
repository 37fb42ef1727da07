/*
 * Defines the app's directory tree under external storage and creates each directory when the enum
 * is first loaded. 根目录 sits under the external storage path in a folder named after the app. Every
 * other constant resolves under the absolutePath of a constant declared earlier, so a parent must
 * be declared before its children. invalidateDirs walks the constants in declaration order and
 * recreates missing directories.
 */
package com.core.utils;

import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

public enum FilePathEnum {
    根目录(Environment.getExternalStorageDirectory().getAbsolutePath(), AppUtils.getAppName()),
    图片(根目录, "picture"),
    文件(根目录, "file"),
    日志(根目录, "logcat"),
    下载(根目录, "download"),
    数据(根目录, "data"),
    其他(根目录, "other"),
    临时(根目录, "temp"),

    崩溃日志(日志, "crash"),
    百度实名认证图片(图片, "baiDu/realName"),
    有盾实名认证图片(图片, "youDun/realName"),
    二维码图片(图片, "qrCode"),
    拍照图片(图片, "photos");

    FilePathEnum(String parentPath, String childPath) {
        this.parentPath = parentPath;
        this.childPath = childPath;
        mkDirs(parentPath, childPath);
    }

    /**
     * Relies on the parent constant already being built, so that its absolutePath is set.
     */
    FilePathEnum(FilePathEnum pathEnum, String childPath) {
        this.pathEnum = pathEnum;
        this.childPath = childPath;
        mkDirs(pathEnum.absolutePath, childPath);
    }
    
    private void mkDirs(String parentPath, String childPath) {
        File file = new File(parentPath, childPath);
        absolutePath = file.getAbsolutePath();
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(file);
    }

    /**
     * 根目录 is the only constant without a pathEnum, so it is checked on the storage path it hangs
     * under. Every other constant is checked on its own directory and rebuilt under its parent's
     * absolutePath, with parents handled first because of declaration order.
     */
    public static void invalidateDirs() {
        int length = values().length;
        for (int i = 0; i < length; i++) {
            FilePathEnum pathEnum = values()[i];
            if (pathEnum == FilePathEnum.根目录) {
                if (!new File(pathEnum.parentPath).exists()) {
                    pathEnum.mkDirs(pathEnum.parentPath, pathEnum.childPath);
                }
                continue;
            }
            if (!new File(pathEnum.absolutePath).exists()) {
                pathEnum.mkDirs(pathEnum.pathEnum.absolutePath, pathEnum.childPath);
            }
        }
    }

    String absolutePath;
    FilePathEnum pathEnum;
    String childPath;
    String parentPath;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getAbsoluteFilePath(String filename) {
        return new File(absolutePath, filename).getAbsolutePath();
    }
}
