package com.zt.base;

import android.app.Application;
import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

/**
 * The framework's Application. It keeps the application context where code without an Activity
 * at hand reaches it ({@link #getContext()}).
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        FoundationContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
