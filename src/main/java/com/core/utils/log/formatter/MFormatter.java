/*
 * Abstract base for formatters; subclasses must supply format.
 */
package com.core.utils.log.formatter;

/**
 * 格式化器基类
 */
public abstract class MFormatter implements IFormatter {

    @Override
    public abstract String format(Object o);
}
