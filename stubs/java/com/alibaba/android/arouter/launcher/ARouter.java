// Stand-in for ARouter (com.alibaba.android:arouter-api). The real router finds its routes in
// classes generated at build time and found by scanning the dex files; neither exists here. This
// one routes a path to the activity declared in the app's manifest whose class carries
// @Route(path = ...) equal to it.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";

    private static final ARouter instance = new ARouter();

    /** Path to activity class, read once from the manifest. */
    private Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the destination of the postcard; called by Postcard.navigation. */
    public void navigation(Context context, Postcard postcard, NavigationCallback callback) {
        Class<?> destination = findRoutes(context).get(postcard.getPath());
        if (destination == null) {
            Log.w(TAG, "no route for " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            }
            return;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }

        Intent intent = new Intent(context, destination);
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        // Like the real router: a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        if (callback != null) {
            callback.onArrival(postcard);
        }
    }

    private synchronized Map<String, Class<?>> findRoutes(Context context) {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<?>> found = new HashMap<String, Class<?>>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    try {
                        Class<?> cls = Class.forName(activity.name, false, context.getClassLoader());
                        Route route = cls.getAnnotation(Route.class);
                        if (route != null) {
                            found.put(route.path(), cls);
                        }
                    } catch (ClassNotFoundException e) {
                        Log.w(TAG, "manifest activity not found: " + activity.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "cannot read activities", e);
        }
        routes = found;
        return routes;
    }
}
