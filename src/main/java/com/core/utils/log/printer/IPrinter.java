/*
 * Output sink for prioritised log entries and divider lines.
 */
package com.core.utils.log.printer;

/**
 * 日志打印
 */
public interface IPrinter {
    void printLog(int priority, String tag, String msg);

    void printDivider(String tag, String text);
}
