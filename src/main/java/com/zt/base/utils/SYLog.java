package com.zt.base.utils;

import android.util.Log;

import com.zt.base.config.ZTConfig;

/**
 * The framework's log.
 */
public class SYLog {

    private static final String TAG = "SYLog";

    /**
     * Logs a message or an exception as an error.
     */
    public static void error(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(((Throwable) message).getMessage()), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * True for a release build.
     */
    public static boolean isBuilder() {
        return !ZTConfig.isDebug;
    }
}
