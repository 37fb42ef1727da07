/*
 * Finds the caller's source location by scanning the current thread's stack trace.
 */
package com.core.utils.log.impl;

import com.core.utils.log.thread.IThread;

/**
 * 从当前线程的堆栈中查找调用位置
 */
public class LogThread implements IThread {

    /**
     * 返回堆栈中第一个类名（全名或简名）等于 tag 的调用位置，如 "MainActivity.onCreate(MainActivity.java:20)"；
     * 找不到时返回空串
     */
    @Override
    public String getStackTraceInfo(String tag) {
        if (tag == null) {
            return "";
        }
        // Frames run from the most recent call outward, so the most recent frame of a matching
        // class wins; nested classes have simple names like Outer$Inner and match only that form.
        StackTraceElement[] elements = getCurrentThread().getStackTrace();
        for (StackTraceElement element : elements) {
            String className = element.getClassName();
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            if (className.equals(tag) || simpleName.equals(tag)) {
                return simpleName + "." + element.getMethodName()
                        + "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
            }
        }
        return "";
    }

    @Override
    public Thread getCurrentThread() {
        return Thread.currentThread();
    }
}
