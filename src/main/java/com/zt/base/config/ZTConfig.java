package com.zt.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zt.base.BaseApplication;
import com.zt.base.model.ConfigModel;
import com.zt.base.model.GlobalInfoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Build switches, the paths of the app's databases, and the app's remote config values.
 * <p>
 * Config values are kept as text in the SharedPreferences file {@link #CONFIG_PREFS} (key = config
 * name, value = its text; JSON values as JSON text). A name that is not there gives the default.
 */
public class ZTConfig extends Config {

    public static final boolean isDebug = false;

    /** SharedPreferences file holding the config values. */
    public static final String CONFIG_PREFS = "zt_config";

    /** Bus cities and stations. */
    public static final String BUS_CITY_DATABASE_FILEPATH = databasePath("bus_city.db");

    /** Local config tables. */
    public static final String CONFIG_DATABASE_FILEPATH = databasePath("config.db");

    /** Train stations. */
    public static final String TRAIN_STATION_DATABASE_FILEPATH = databasePath("train_station.db");

    /** The user's own data: search history. */
    public static final String USER_INFO_DATABASE_FILEPATH = databasePath("user_info.db");

    public static GlobalInfoModel globalInfo;

    private static String databasePath(String name) {
        Context context = BaseApplication.getContext();
        return context == null ? name : context.getDatabasePath(name).getPath();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /** Keeps the app config list (each key with its text) in the config store. */
    public static void update(List<ConfigModel> configs) {
        SharedPreferences.Editor editor = BaseApplication.getContext()
                .getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).edit();
        for (ConfigModel config : configs) {
            editor.putString(config.getConfigKey(), config.getConfigContent());
        }
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        String value = getString(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static JSONArray getJSONArray(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getJSONObject(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
