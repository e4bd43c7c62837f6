package com.weltarex.bus.main.jump;

import android.content.Context;
import android.content.Intent;

import com.weltarex.bus.SAFWebBrowserActivity;
import com.weltarex.bus.main.navigation.Navigator;

/**
 * The launch screen's jumps: the home, or a web page that may be an ad's (back from an ad or a
 * push page opens the home).
 */
public class BusJumper {

    public static void jumpToHome(Context context) {
        Navigator.openHome(context);
    }

    public static void jumpToWeb(Context context, String title, String url, boolean isAD) {
        jumpToWeb(context, title, url, isAD, false);
    }

    /** @param fromPush whether the page comes from a push, which then starts in a new task */
    public static void jumpToWeb(Context context, String title, String url, boolean isAD, boolean fromPush) {
        Intent intent = new Intent(context, SAFWebBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isAD", isAD);
        intent.putExtra("fromPush", fromPush);
        if (fromPush) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
