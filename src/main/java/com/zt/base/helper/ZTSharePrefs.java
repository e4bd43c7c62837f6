/*
 * Lazily created singleton over the private SharedPreferences file "zt_share_prefs", reopened from
 * BaseApplication's context on each call. commitData turns any object into JSON text with fastjson
 * and writes it synchronously. The readers return the raw stored values, and parsing the JSON back
 * is left to the caller.
 */
package com.zt.base.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.zt.base.BaseApplication;

/**
 * The framework's own SharedPreferences file. Objects are stored as JSON text.
 */
public class ZTSharePrefs {

    private static ZTSharePrefs instance;

    /**
     * synchronized so that two threads calling this for the first time cannot each build an
     * instance.
     */
    public static synchronized ZTSharePrefs getInstance() {
        if (instance == null) {
            instance = new ZTSharePrefs();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("zt_share_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or "" when there is none.
     */
    public String getString(String key) {
        // Defaults to "" rather than null, so callers test for empty text.
        return prefs().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void commitData(String key, Object value) {
        prefs().edit().putString(key, JSON.toJSONString(value)).commit();
    }
}
