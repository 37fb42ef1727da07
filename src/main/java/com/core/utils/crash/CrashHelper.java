package com.core.utils.crash;

import android.content.Context;
import android.util.Log;

import com.core.utils.log.ELog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHelper extends MCrash {
    private static final String TAG = "CrashHelper";
    private static CrashHelper instance;

    private CrashHelper(Context context) {
        super(context);
    }

    /**
     * Lazily creates one shared handler. The context from the first call is kept, and contexts
     * passed on later calls are ignored.
     */
    public static CrashHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashHelper.class) {
                if (instance == null) {
                    instance = new CrashHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes the full stack trace to the "err" log file, then passes the exception on to the
     * handler that start() replaced (on Android, the one that ends the crashed process).
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.d(TAG, "uncaughtException: ");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();
        ELog.err(getContext(), stringWriter.toString());
        if (getPrevious() != null) {
            getPrevious().uncaughtException(t, e);
        }
    }
}
