/*
 * Static queries about the running app and the device: manifest meta-data, network state, display
 * metrics, version, client type and running services. The client-type checks read the global
 * Config.clientType, so they describe how the app was configured. The other helpers ask the system
 * through the given Context, and several fall back to "", 0 or false when a lookup fails.
 */
package com.zt.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.zt.base.config.Config;

import java.util.List;

/**
 * Facts about the app, its build and the device.
 */
public class AppUtil {

    /**
     * The manifest meta-data value named key, or "" when there is none.
     */
    public static String readKeyStr(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares none. Values that are not strings are
            // turned into text, so an integer 1001 is returned as "1001".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // There is no active network when the device is offline. isConnected is false while a
        // connection is still being set up.
        return info != null && info.isConnected();
    }

    /**
     * The device's HTTP user agent.
     */
    public static String getUserAgent(Context context) {
        // The runtime sets this property. When it is absent, the result is "" rather than null.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /**
     * The stand-alone bus and ship apps (the bus module is the whole app).
     */
    public static boolean isBusApp() {
        Config.ClientType type = Config.clientType;
        return type == Config.ClientType.BUS
                || type == Config.ClientType.BUS_12308
                || type == Config.ClientType.BUS_QUNAR
                || type == Config.ClientType.BUS_GJ
                || type == Config.ClientType.BUS_KEYUN
                || type == Config.ClientType.SHIP_GJ;
    }

    public static boolean isBusKeYunApp() {
        return Config.clientType == Config.ClientType.BUS_KEYUN;
    }

    /**
     * The TY (train and flight) app family.
     */
    public static boolean isTYApp() {
        Config.ClientType type = Config.clientType;
        return type == Config.ClientType.TY || type == Config.ClientType.JP;
    }

    /**
     * The ZX app family.
     */
    public static boolean isZXApp() {
        Config.ClientType type = Config.clientType;
        return type == Config.ClientType.ZX
                || type == Config.ClientType.ZS
                || type == Config.ClientType.ZXBUS
                || type == Config.ClientType.ZXJP
                || type == Config.ClientType.GT
                || type == Config.ClientType.QP;
    }

    public static int getWindowHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, double dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncating. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28, where plain truncation would give 27.
        return (int) (dp * density + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        // The framework dimension is looked up by name. getIdentifier returns 0 when it is not
        // found, and the height is then reported as 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The distribution channel named in the manifest (meta-data UMENG_CHANNEL).
     */
    public static String getUMChannel(Context context) {
        return readKeyStr(context, "UMENG_CHANNEL");
    }

    /**
     * SHA-1 of the device's Android id, in lower-case hex.
     */
    public static String getAndroidIdSha1(Context context) {
        return Md5Util.digest("SHA-1",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service, so the size limit cuts none off.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matches against the fully qualified class name, so callers must pass the full name.
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
