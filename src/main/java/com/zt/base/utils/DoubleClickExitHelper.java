/*
 * Turns the back key into a two-step exit for one activity. The first press records the uptime and
 * shows a hint. A second press within EXIT_GAP milliseconds finishes the activity. Every back
 * press is consumed.
 */
package com.zt.base.utils;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Press back twice within two seconds to leave: the first press only shows a hint.
 */
public class DoubleClickExitHelper {

    private static final long EXIT_GAP = 2000;

    private final FragmentActivity activity;

    private long lastBackTime;

    public DoubleClickExitHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // 0 means no press is pending. For example, presses at 5000 and 6500 ms exit, while
        // presses at 5000 and 7100 ms only show the hint again.
        if (lastBackTime != 0 && now - lastBackTime < EXIT_GAP) {
            lastBackTime = 0;
            activity.finish();
        } else {
            lastBackTime = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
