/*
 * Supplies the current thread and a caller location for a tag.
 */
package com.core.utils.log.thread;

/**
 * 线程信息，用以查找调用位置
 */
public interface IThread {
    String getStackTraceInfo(String tag);

    Thread getCurrentThread();
}
