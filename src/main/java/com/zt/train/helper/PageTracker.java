package com.zt.train.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/**
 * Measures how long the app takes from launch to each page it shows: start() is called by the
 * launch screen, track() when a page is shown. Times are written to the log under "PageTracker".
 */
public class PageTracker {

    private static final String TAG = "PageTracker";
    private static final PageTracker instance = new PageTracker();

    /** elapsedRealtime of the last start(), or 0 before the first. */
    private long startTime;

    public static PageTracker getInstance() {
        return instance;
    }

    /**
     * Starts a measurement at the launch page.
     */
    public void start(Activity launchPage) {
        startTime = SystemClock.elapsedRealtime();
        Log.i(TAG, "start " + launchPage.getClass().getSimpleName());
    }

    /**
     * Logs the time since start() for page. With restart true the measurement then starts anew
     * from this page.
     */
    public void track(Activity page, boolean restart) {
        long now = SystemClock.elapsedRealtime();
        if (startTime > 0) {
            Log.i(TAG, page.getClass().getSimpleName() + " shown after " + (now - startTime) + " ms");
        }
        if (restart) {
            startTime = now;
        }
    }
}
