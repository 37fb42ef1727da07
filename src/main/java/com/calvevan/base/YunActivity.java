/*
 * Base activity that gives subclasses shortcuts to the application object, the per-context
 * database singletons, a request manager and a long toast. It meets the log and network listener
 * interfaces by writing to the debug log.
 */
package com.calvevan.base;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.core.base.activity.BaseActivity;
import com.core.base.receiver.NetReceiver;
import com.core.utils.log.ILogController;
import com.calvevan.module.app.AppDB;
import com.calvevan.module.app.UserDB;
import com.calvevan.net.RequestManager;

public abstract class YunActivity extends BaseActivity implements ILogController, NetReceiver.NetConnectListener {

    private final static String TAG = YunActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected YunApplication getYunApplication(){
        // The cast throws ClassCastException unless the running Application is a YunApplication or
        // a subclass of it.
        return (YunApplication) getApplication();
    }

    protected UserDB getUserDB(){
        return UserDB.getInstance(getContext());
    }

    protected AppDB getAppDB() {
        return AppDB.getInstance(getContext());
    }

    protected RequestManager getRequestManager(){
        // Each call builds a new RequestManager; none is cached here.
        return new RequestManager(getContext());
    }

    protected void toast(String message){
        Toast.makeText(getContext(),message,Toast.LENGTH_LONG).show();
    }


    @Override
    public void onNetReceived(boolean isNetConnect) {
        Log.d(TAG, "onNetReceived: " + isNetConnect);
    }

    @Override
    public void printLog(String logStr) {
        // Logs under the activity's name, so each subclass gets its own tag.
        Log.d(getActivityName(), logStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
