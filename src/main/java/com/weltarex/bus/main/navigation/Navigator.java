/*
 * Static helpers that start activities. The main-screen openers build a MainActivity intent with a
 * "position" extra, and optionally "utmSource", using CLEAR_TOP plus SINGLE_TOP. The web openers
 * chain openWebPage to openWebPageWithFlag to openWebPageFromPush, each supplying a false default,
 * so only the last builds the SAFWebBrowserActivity intent. Each method first checks
 * PatchDispatcher group 754 with its own index; static calls pass null as the target and box ints
 * as Integer and booleans as Byte 1 or 0.
 */
package com.weltarex.bus.main.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.MainActivity;
import com.weltarex.bus.SAFWebBrowserActivity;

/**
 * 用来处理页面跳转
 */
public class Navigator {

    public static void openHome(Context context) {
        if (PatchDispatcher.getPatch(754, 1) != null) {
            PatchDispatcher.getPatch(754, 1).invoke(1, new Object[]{context}, null);
            return;
        }

        // Home is tab position 0 of the main screen.
        openMainAtPosition(context, 0);
    }

    public static void openMainWithSource(Context context, int position, String utmSource) {
        if (PatchDispatcher.getPatch(754, 2) != null) {
            PatchDispatcher.getPatch(754, 2).invoke(2, new Object[]{context, new Integer(position), utmSource}, null);
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("utmSource", utmSource);
        // Together, these flags finish the activities above an existing MainActivity and hand it
        // this intent through onNewIntent, so no second instance is created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标Activity之上的所有Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//如果要启动的Activity已在栈顶，则不再新建
        context.startActivity(intent);
    }

    public static void openMainAtPosition(Context context, int position) {
        if (PatchDispatcher.getPatch(754, 3) != null) {
            PatchDispatcher.getPatch(754, 3).invoke(3, new Object[]{context, new Integer(position)}, null);
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

        if (context instanceof Activity) {
        }

    }


    /**
     * 跳转到具体web 页面
     */
    public static void openWebPage(Context context, String title, String url) {
        if (PatchDispatcher.getPatch(754, 4) != null) {
            PatchDispatcher.getPatch(754, 4).invoke(4, new Object[]{context, title, url}, null);
            return;
        }

        // Defaults useCache to false.
        openWebPageWithFlag(context, title, url, false);
    }

    public static void openWebPageWithFlag(Context context, String title, String url, boolean useCache) {
        if (PatchDispatcher.getPatch(754, 5) != null) {
            PatchDispatcher.getPatch(754, 5).invoke(5, new Object[]{context, title, url, new Byte(useCache ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Defaults pushFlag to false, so ordinary web opens add no task flag.
        openWebPageFromPush(context, title, url, useCache, false);
    }

    /**
     * @param pushFlag 是否来自推送，是则以新任务启动
     */
    public static void openWebPageFromPush(Context context, String title, String url, boolean useCache, boolean pushFlag) {
        if (PatchDispatcher.getPatch(754, 6) != null) {
            PatchDispatcher.getPatch(754, 6).invoke(6, new Object[]{context, title, url, new Byte(useCache ? (byte) 1 : (byte) 0), new Byte(pushFlag ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        Intent intent = new Intent(context, SAFWebBrowserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("", useCache);
        intent.putExtra("fromPush", pushFlag);
        // A push may start the page from a context that is not an Activity, which needs
        // FLAG_ACTIVITY_NEW_TASK; the other calls add no flag and so rely on the caller passing an
        // Activity.
        if (pushFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

}
