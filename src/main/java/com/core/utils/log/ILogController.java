/*
 * Receives finished log text for output; implementations decide where it goes.
 */
package com.core.utils.log;

/**
 * 日志输出控制
 */
public interface ILogController {
    void printLog(String log);
}
