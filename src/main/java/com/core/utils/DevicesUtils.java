/*
 * Static readers for device identity: serial, Android ID, OS release string and a per-slot MEID,
 * each taken from Build, Settings or TelephonyManager.
 */
package com.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DevicesUtils
{
    public static TelephonyManager getTelephonyManager(Context context)
    {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getDeviceSN()
    {
        return Build.SERIAL;
    }

    /**
     * 获取 AndroidId，为空时返回空字符串
     */
    public static String getAndroidId(Context context)
    {
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Covers both null and empty, so callers always get a non-null string.
        if (TextUtils.isEmpty(androidId))
        {
            androidId = "";
        }
        return androidId;
    }

    public static String getVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getMEID0(Context context)
    {
        return getMEID(context, 0);
    }

    public static String getMEID(Context context, int slot)
    {
        // The version check comes first, so checkSelfPermission and getMeid are reached only on
        // API 26 and later; otherwise, or without READ_PHONE_STATE, the result is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)
        {
            return getTelephonyManager(context).getMeid(slot);
        }

        return "";
    }
}
