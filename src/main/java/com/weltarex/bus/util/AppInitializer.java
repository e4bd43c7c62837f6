package com.weltarex.bus.util;

import android.content.Context;
import android.os.StrictMode;

/**
 * One-time setup for test builds: turns on StrictMode, which logs disk and network work on the
 * main thread and leaked closeables, so they show up while testing.
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    private boolean initialized;

    public static AppInitializer getInstance() {
        return instance;
    }

    /**
     * Runs once per process; later calls do nothing.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects().penaltyLog().build());
    }
}
