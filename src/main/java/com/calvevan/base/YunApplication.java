/*
 * Application entry point. On creation it publishes itself and a GlideUtils instance through
 * static fields, starts crash handling, registers with WeChat and initialises the ad SDK with
 * Config.appId. Until onCreate has run, yunApplication and getGlide both hold null, so callers can
 * use them only after start-up. An Exception from SDK initialisation is caught and only reported
 * as a short toast and an error log, so onCreate still completes.
 */
package com.calvevan.base;

import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.core.base.app.BaseApplication;
import com.core.base.receiver.NetReceiver;
import com.core.utils.crash.CrashHelper;
import com.core.utils.log.ILogController;
import com.calvevan.module.login.Constantsaa;
import com.calvevan.module.utils.GlideUtils;
import com.fn.sdk.FnAdSDK;
import com.fn.sdk.config.FnConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class YunApplication extends BaseApplication implements ILogController {
    private static final String TAG = YunApplication.class.getSimpleName();

    /**
     * 创建netReceive对象
     */
    private NetReceiver netReceiver = new NetReceiver();

    public static GlideUtils utils;
    public static GlideUtils getGlide(){
        return utils;
    }
    public static YunApplication yunApplication;
    @Override
    public void onCreate() {
        super.onCreate();
        yunApplication = this;
        // Built on the application context, so the helper does not hold on to any activity.
        utils  = new GlideUtils(getApplicationContext());
        //初始化异常处理工具类
        CrashHelper.getInstance(getApplicationContext()).start();
        //向微信注册
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // WeChat registration uses the id from Constantsaa, which is separate from Config.appId
        // used for the ad SDK.
        api.registerApp(Constantsaa.APP_ID);
        try {
            FnAdSDK.initFnSDK(this,new FnConfig.Builder()
                    .appId(Config.appId)
                    .test(false)
                    .debug(true)
                    .build());
        } catch (Exception e) {
            // The exception text is shown to the user as well as logged, instead of being
            // rethrown.
            Toast.makeText(this.getApplicationContext(),"localException == "+e,Toast.LENGTH_SHORT).show();
            Log.e(TAG, "localException == "+e);
        }
    }


    /**
     * 注册网络状态监听广播
     */
    private void regNetReceiver() {
        if (null != netReceiver) {
            printLog("注册网络状态广播");
            // Listens for the CONNECTIVITY_CHANGE broadcast; the same netReceiver object is what
            // getNetReceiver returns.
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(netReceiver, filter);
        }
    }

    /**
     * 获取网络监听对象
     */
    public NetReceiver getNetReceiver() {
        return netReceiver;
    }

    @Override
    public void printLog(String logStr) {
        Log.d(TAG, logStr);
    }

}
