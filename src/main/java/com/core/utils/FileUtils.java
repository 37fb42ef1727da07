/*
 * Formats byte counts as human-readable sizes.
 */
package com.core.utils;

import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 字节数转为易读的大小，如 1536 -> "1.50KB"
     */
    public static String getFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        // Thresholds are powers of 1024: 1023 stays "1023B", 1024 becomes "1.00KB" and 5000000
        // becomes "4.77MB"; negative sizes fall into the byte branch.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
