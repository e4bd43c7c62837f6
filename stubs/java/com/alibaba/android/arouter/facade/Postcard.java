// Stand-in for ARouter's Postcard (com.alibaba.android:arouter-api): a path with the extras and
// flags to start its destination with.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * navigation returns nothing in this stub, while ARouter's navigation returns an Object.
     */
    public void navigation(Context context) {
        navigation(context, null);
    }

    public void navigation(Context context, NavigationCallback callback) {
        ARouter.getInstance().navigation(context, this, callback);
    }
}
