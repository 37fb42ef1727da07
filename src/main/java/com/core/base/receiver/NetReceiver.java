/*
 * A broadcast receiver that, on each broadcast, looks up the connectivity service and reads the
 * mobile and Wi-Fi network info, and can hold a NetConnectListener attached through its setter.
 */
package com.core.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络监听广播
 *
 */
public class NetReceiver extends BroadcastReceiver {

    /**
     * Set only through setNetConnectListener; each call replaces the previous listener.
     */
    private NetConnectListener listener;

    public NetReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Queried by network type; the result for a type the device lacks is null.
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 定义接口
     */
    public interface NetConnectListener {
        void onNetReceived(boolean isConnected);
    }

    public void setNetConnectListener(NetConnectListener listener) {
        this.listener = listener;
    }
}
