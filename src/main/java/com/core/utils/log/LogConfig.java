/*
 * Holds the printer, caller-lookup and formatter strategies a logger reads, set once at
 * construction; the constructor accepts nulls unchecked and the getters return the same instances
 * passed in.
 */
package com.core.utils.log;

import com.core.utils.log.formatter.IFormatter;
import com.core.utils.log.printer.IPrinter;
import com.core.utils.log.thread.IThread;

/**
 * ELog 的配置：打印器、线程过滤器、格式化器
 */
public class LogConfig {
    private IPrinter printer;
    private IThread thread;
    private IFormatter formatter;

    public LogConfig(IPrinter printer, IThread thread, IFormatter formatter) {
        this.printer = printer;
        this.thread = thread;
        this.formatter = formatter;
    }

    public IPrinter getPrinter() {
        return printer;
    }

    public IThread getThread() {
        return thread;
    }

    public IFormatter getFormatter() {
        return formatter;
    }
}
