/*
 * Static logging facade: console calls at each level go through log(), which adds the caller
 * position for custom tags and hands the line to a pluggable printer, while the file methods
 * append timestamped lines to per-day, per-type text files on external storage. The printer, the
 * thread helper that finds caller positions and the JSON formatter are static fields shared by
 * every call, so building an ELog from a LogConfig swaps them for all later calls in the process.
 * File writing is a separate path that uses none of these three and needs a Context only to read
 * the app-name string resource for the directory.
 */
package com.core.utils.log;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.core.R;
import com.core.utils.TimeUtils;
import com.core.utils.log.formatter.IFormatter;
import com.core.utils.log.impl.Formatter;
import com.core.utils.log.impl.LogThread;
import com.core.utils.log.impl.Printer;
import com.core.utils.log.printer.IPrinter;
import com.core.utils.log.thread.IThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 日志工具类
 */
@SuppressWarnings("Duplicates")
public class ELog {
    private static final String TAG = ELog.class.getSimpleName();

    /**
     * Returned by threadName and threadStackTraceInfo so calls can be chained; the instance holds
     * no state of its own.
     */
    private static ELog instance = new ELog();

    private static IPrinter iPrinter = new Printer();
    /**
     * 线程过滤器，用以查找堆栈信息
     */
    private static IThread iThread = new LogThread();


    private static IFormatter iFormatter = new Formatter();

    private ELog() {
    }

    /**
     * The object made here carries nothing; its only effect is to replace the shared static
     * collaborators used by every static method.
     */
    public ELog(LogConfig logConfig) {
        iPrinter = logConfig.getPrinter();
        iThread = logConfig.getThread();
        iFormatter = logConfig.getFormatter();
    }

    /**
     * 打印提示信息
     */
    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    /**
     * 打印错误信息
     */
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * 打印调试信息
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    /**
     * 打印冗长的信息
     */
    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    /**
     * 打印警告信息
     */
    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    /**
     * 打印json
     * 支持特殊json字符串 @"{\"data\":[{\"content\":\"hello\"}]}" 以及普通json字符串
     */
    public static void o(String msg) {
        o(TAG, msg);
    }

    public static void o(String tag, String msg) {
        // Null or empty messages skip the formatter and are logged as they are, so the formatter
        // never receives them.
        log(Log.INFO, tag, !TextUtils.isEmpty(msg) ? iFormatter.format(msg) : msg);
    }

    /**
     * 非默认标签时，在消息前附加调用位置信息
     */
    private static void log(int type, String tag, String msg) {
        // Messages under the default tag go to the printer unchanged; any other tag is prefixed
        // with the caller position from iThread, falling back to the tag itself, e.g. tag "Net"
        // with empty position info and msg "ok" prints "Net -> ok".
        if (!TAG.equals(tag)) {
            String methodInfo = iThread.getStackTraceInfo(tag);
            if (TextUtils.isEmpty(methodInfo)) {
                methodInfo = tag;
            }
            msg = methodInfo + " -> " + msg;
        }
        iPrinter.printLog(type, tag, msg);
    }

    public static void startDivider() {
        startDivider(ELog.TAG);
    }

    public static void startDivider(String tag) {
        String position = "──────────────────── " + tag + " START POSITION ────────────────────";
        iPrinter.printDivider(tag, position);
    }

    public static void endDivider() {
        endDivider(ELog.TAG);
    }

    public static void endDivider(String tag) {
        String position = "──────────────────── " + tag + " END POSITION ────────────────────";
        iPrinter.printDivider(tag, position);
    }

    public static ELog threadName() {
        // Logged under the default tag, so no caller prefix is added.
        String threadName = "ThreadName: " + iThread.getCurrentThread().getName();
        i(threadName);
        return instance;
    }

    public static ELog threadStackTraceInfo(Class<?> clazz) {
        if (clazz == null) {
            throw new NullPointerException("method threadStackTraceInfo(Class class) params is null");
        }
        String stackTraceInfo = "ThreadStackTraceInfo: " + iThread.getStackTraceInfo(clazz.getName());
        i(stackTraceInfo);
        return instance;
    }

    /**
     * 打印堆栈信息
     */
    public static void printStackTrace(String tag) {
        // A fresh Throwable captures the current call stack; this goes straight to android Log at
        // debug level and bypasses iPrinter.
        Log.d(tag, Log.getStackTraceString(new Throwable()));
    }

    /**
     * 日志写入文件
     */

    public static void fileDivider(Context context) {
        fileDivider(context, "分割线");
    }

    public static void fileDivider(Context context, String text) {
        // The text starts with the same run of line characters that file() checks, so divider
        // lines are written without a timestamp.
        file(context, "──────────────────── " + text + " ────────────────────");
    }

    public static void test(Context context, String text) {
        file(context, "test", text);
    }

    public static void file(Context context, String text) {
        file(context, "log", text);
    }

    public static void err(Context context, String text) {
        file(context, "err", text);
    }

    public static void file(Context context, String type, String text) {
        // When the process already holds more than 1024 open descriptors the entry is dropped
        // silently rather than opening another file.
        int fdCount = getFdCount();
        if (fdCount > 1024) {
            return;
        }
        FileOutputStream fos = null;
        // Nothing is written unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Directory is <external storage>/<app_name_en string>/log/, created with any missing
            // parents on first use.
            String path = Environment.getExternalStorageDirectory()
                    + File.separator
                    + context.getResources().getText(R.string.app_name_en)
                    + File.separator
                    + "log"
                    + File.separator;
            File pFile = new File(path);
            if (!pFile.exists()) {
                pFile.mkdirs();
            }
            // One file per day and type, named yyyyMMdd_<type>.txt, so err, log and test entries
            // of the same day land in separate files.
            String filePath = path + TimeUtils.currentTime("yyyyMMdd") + "_" + type + ".txt";
            StringBuffer sb = new StringBuffer();
            // Ordinary entries get the current time and a tab in front; divider lines are left
            // bare.
            if (!text.startsWith("────────────────────")) {
                sb.append(TimeUtils.currentTime() + "\t");
            }
            sb.append(text).append("\n");

            try {
                // Opened in append mode so each call adds to the day's file; any write failure is
                // printed and swallowed, and the stream is closed in finally either way.
                fos = new FileOutputStream(filePath, true);
                // 向文件写入内容
                fos.write(sb.toString().getBytes());
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 关闭文件
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /*
     * Counts the open file descriptors of this process
     * by listing the entries of /proc/[pid]/fd.
     */
    private static int getFdCount() {
        File fdFile = new File("/proc/" + Process.myPid() + "/fd");
        File[] files = fdFile.listFiles();
        // listFiles gives null when the directory cannot be read; that counts as zero, so writing
        // goes ahead.
        return files == null ? 0 : files.length;
    }

}
