/*
 * Strategy that turns any logged object into its output text.
 */
package com.core.utils.log.formatter;

/**
 * 日志内容格式化
 */
public interface IFormatter {
    String format(Object o);
}
