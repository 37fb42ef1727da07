/*
 * Looks up installed apps through PackageManager, by package name or by display label, and reads
 * their label, launcher activity, version and icon. Lookups funnel into getInfoByPackageName or
 * getInfoByAppName. Accessor overloads take the PackageInfo those return and map a missing app to
 * "", 0 or null instead of throwing. The overloads without a name use the calling context's own
 * package.
 */
package com.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.Iterator;
import java.util.List;

public class PackageUtils {

    /**
     * 根据包名获取应用信息
     */
    public static PackageInfo getInfoByPackageName(Context context, String packageName) {
        // Returns null when the package is not found or on any other Throwable, which is dropped
        // silently. hasPackage and the getAppName, getVerCode and getVerName wrappers depend on
        // that null.
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return null;
    }


    /**
     * Walks every installed package, loading each label, and returns the first whose label equals
     * appName exactly. The cost grows with the number of installed apps.
     */
    public static PackageInfo getInfoByAppName(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            String name = packageInfo.applicationInfo.loadLabel(pm).toString();
            if (appName.equals(name)) {
                return packageInfo;
            }
        }
        return null;
    }

    /**
     * Queries MAIN/LAUNCHER activities in the given package and returns the class name of the
     * first one, or an empty string when there is none.
     */
    public static String getLauncherName(Context context, String packageName) {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageName);
        PackageManager pManager = context.getPackageManager();
        List<ResolveInfo> apps = pManager.queryIntentActivities(resolveIntent, 0);
        Iterator<ResolveInfo> iterator = apps.iterator();
        ResolveInfo ri = iterator.hasNext() ? iterator.next() : null;
        if (ri != null) {
            return ri.activityInfo.name;
        }
        return "";
    }

    public static String getAppName(Context context, PackageInfo packageInfo) {
        if (packageInfo != null) {
            return packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
        return "";
    }

    public static String getAppName(Context context, String packageName) {
        PackageInfo packageInfo = getInfoByPackageName(context, packageName);
        return getAppName(context, packageInfo);
    }

    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        return getAppName(context, packageName);
    }


    public static String getPackageName(PackageInfo packageInfo) {
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return "";
    }

    public static String getPackageName(Context context, String appName) {
        PackageInfo packageInfo = getInfoByAppName(context, appName);
        return getPackageName(packageInfo);
    }


    /**
     * 0 stands for a missing package, so a caller cannot tell it apart from a real version code of
     * 0.
     */
    public static int getVerCode(PackageInfo packageInfo) {
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

    public static int getVerCode(Context context) {
        String packageName = context.getPackageName();
        return getVerCode(context, packageName);
    }

    public static int getVerCode(Context context, String packageName) {
        PackageInfo packageInfo = getInfoByPackageName(context, packageName);
        return getVerCode(packageInfo);
    }


    public static String getVerName(PackageInfo packageInfo) {
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return "";
    }

    public static String getVerName(Context context) {
        String packageName = context.getPackageName();
        PackageInfo packageInfo = getInfoByPackageName(context, packageName);
        return getVerName(packageInfo);
    }

    public static String getVerNameByPackageName(Context context, String packageName) {
        PackageInfo packageInfo = getInfoByPackageName(context, packageName);
        return getVerName(packageInfo);
    }

    public static String getVerNameByAppName(Context context, String appName) {
        PackageInfo packageInfo = getInfoByAppName(context, appName);
        return getVerName(packageInfo);
    }


    public static Drawable getIconByAppName(Context context, String appName) {
        PackageInfo packageInfo = getInfoByAppName(context, appName);
        return getIcon(context, packageInfo);
    }


    /**
     * Because the return sits in finally, any exception from getApplicationIcon is discarded and
     * appIcon, still null, comes back.
     */
    public static Drawable getIconByPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable appIcon = null;
        try {
            appIcon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            return appIcon;
        }
    }

    /**
     * Loads the icon from a PackageInfo that was already fetched; a null info gives null.
     */
    public static Drawable getIcon(Context context, PackageInfo packageInfo) {
        if (packageInfo != null) {
            return packageInfo.applicationInfo.loadIcon(context.getPackageManager());
        }
        return null;
    }


    public static boolean hasPackage(Context context, String packageName) {
        return getInfoByPackageName(context, packageName) != null;
    }
}
