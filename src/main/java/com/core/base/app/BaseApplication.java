/*
 * Application base class that only logs its lifecycle and memory callbacks, each after calling the
 * superclass, and exposes the runtime class name of the application context. onTrimMemory adds the
 * trim level to its log line so the reported pressure stage is visible.
 */
package com.core.base.app;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

public class BaseApplication extends Application {
    private static final String TAG = "BaseApplication";
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"onCreate");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d(TAG,"onTerminate");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d(TAG,"onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d(TAG,"onTrimMemory: level = "+level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG,"onConfigurationChanged");
    }

    protected String getApplicationName(){
        return getApplicationContext().getClass().getSimpleName();
    }
}
