/*
 * Writes log entries and divider lines to logcat.
 */
package com.core.utils.log.impl;

import android.util.Log;

import com.core.utils.log.printer.IPrinter;

/**
 * 输出到 logcat
 */
public class Printer implements IPrinter {

    @Override
    public void printLog(int priority, String tag, String msg) {
        // logcat's println rejects a null message, so null is printed as the text "null".
        Log.println(priority, tag, msg == null ? "null" : msg);
    }

    @Override
    public void printDivider(String tag, String text) {
        Log.println(Log.INFO, tag, text);
    }
}
